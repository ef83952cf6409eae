// Stand-in for Minecraft's BuiltInRegistries: the entity-type registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>("entity_type");

    private BuiltInRegistries() {}
}
