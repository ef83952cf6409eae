// Stand-in for Minecraft's EntityType: id, size, name and loot table of a kind of entity.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = register("player", 0.6F, 1.8F);
    public static final EntityType<Entity> ZOMBIE = register("zombie", 0.6F, 1.95F);
    public static final EntityType<Entity> COW = register("cow", 0.9F, 1.4F);
    public static final EntityType<Entity> WOLF = register("wolf", 0.6F, 0.85F);
    public static final EntityType<Entity> ARROW = register("arrow", 0.5F, 0.5F);
    public static final EntityType<Entity> ITEM = register("item", 0.25F, 0.25F);

    private final float width;
    private final float height;

    public EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static EntityType<Entity> register(String name, float width, float height) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation(name), new EntityType<>(width, height));
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    private ResourceLocation id() { return BuiltInRegistries.f_256780_.m_7981_(this); }

    /** getDescription: the translated name. */
    public Component m_20676_() { return Component.m_237115_("entity." + id().m_135827_() + "." + id().m_135815_()); }

    /** getDefaultLootTable: <namespace>:entities/<path>. */
    public ResourceLocation m_20677_() { return new ResourceLocation(id().m_135827_(), "entities/" + id().m_135815_()); }

    /**
     * Gives the registry id, such as minecraft:zombie; Minecraft's EntityType prints its
     * description id instead.
     */
    @Override public String toString() { return String.valueOf(id()); }
}
