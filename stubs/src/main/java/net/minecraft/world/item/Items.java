// Stand-in for Minecraft's Items: the few vanilla items this stand-in's world uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /**
     * Every item here has plain properties, while Minecraft makes rotten flesh and beef food and
     * the netherite ingot fire resistant.
     */
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item BEEF = register("beef", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane", new Item(new Item.Properties()));
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new SpawnEggItem(EntityType.ZOMBIE, new Item.Properties()));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", new SpawnEggItem(EntityType.COW, new Item.Properties()));
    public static final Item WOLF_SPAWN_EGG = register("wolf_spawn_egg", new SpawnEggItem(EntityType.WOLF, new Item.Properties()));

    private Items() {}

    /** Loads this class, and so registers the items. */
    public static void bootstrap() {}

    private static Item register(String name, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
    }
}
