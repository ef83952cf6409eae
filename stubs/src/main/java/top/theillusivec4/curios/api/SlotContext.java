// Stand-in for the Curios API's SlotContext: which slot of whom a curio is worn in.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
    public LivingEntity getWearer() { return entity; }
}
