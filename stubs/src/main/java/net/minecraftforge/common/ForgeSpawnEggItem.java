// Stand-in for Forge's ForgeSpawnEggItem: the spawn egg of an entity type.
package net.minecraftforge.common;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;

public final class ForgeSpawnEggItem {
    private ForgeSpawnEggItem() {}

    @Nullable
    public static SpawnEggItem fromEntityType(@Nullable EntityType<?> type) {
        // Only the vanilla lookup, while Forge checks its own eggs first.
        return type == null ? null : SpawnEggItem.byType(type);
    }
}
