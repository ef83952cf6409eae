// Stand-in for Minecraft's TamableAnimal: a mob that a player may own.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private LivingEntity owner;

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void tame(LivingEntity owner) { this.owner = owner; }

    /** getOwner */
    @Nullable
    public LivingEntity m_269323_() { return owner; }
}
