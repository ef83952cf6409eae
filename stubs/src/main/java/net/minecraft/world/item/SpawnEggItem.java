// Stand-in for Minecraft's SpawnEggItem: one egg per entity type.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Eggs here have no colors and do nothing when used, while Minecraft's spawn eggs spawn their mob
 * when used on a block.
 */
public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_TYPE = new HashMap<>();
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
        BY_TYPE.put(type, this);
    }

    @Nullable
    public static SpawnEggItem byType(EntityType<?> type) { return BY_TYPE.get(type); }

    /** getType: the type named by the stack's EntityTag, else the egg's own. */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) {
        if (tag != null && tag.m_128469_("EntityTag").m_128425_("id", CompoundTag.TAG_STRING)) {
            EntityType<?> named = BuiltInRegistries.f_256780_.get(new ResourceLocation(tag.m_128469_("EntityTag").m_128461_("id")));
            if (named != null) return named;
        }
        return type;
    }
}
