/*
 * Registers the recipe serializers for the two custom crafting recipe types under the mod's
 * namespace. Recipe JSON files select these serializers by type names such as
 * `arcane_casket_1788516503:killer_crafting`. Registration takes effect only once `register` has
 * attached the deferred register to the mod event bus.
 */
package cn.lanvovik.arcane_casket_1788516503.registry;

import cn.lanvovik.arcane_casket_1788516503.recipe.ClearskyCraftingRecipe;
import cn.lanvovik.arcane_casket_1788516503.recipe.KillerCraftingRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "arcane_casket_1788516503");

    /**
     * The constructor reference creates a new serializer instance when Forge runs registration.
     */
    public static final RegistryObject<RecipeSerializer<KillerCraftingRecipe>> KILLER_CRAFTING =
            SERIALIZERS.register("killer_crafting", KillerCraftingRecipe.Serializer::new);

    /**
     * Registered like `KILLER_CRAFTING`, but under the `clearsky_crafting` name.
     */
    public static final RegistryObject<RecipeSerializer<ClearskyCraftingRecipe>> CLEARSKY_CRAFTING =
            SERIALIZERS.register("clearsky_crafting", ClearskyCraftingRecipe.Serializer::new);

    private ModRecipeSerializers() {
    }

    /**
     * Call this once with the mod event bus; without it, recipes of these types have no
     * serializer.
     */
    public static void register(IEventBus modEventBus) {
        SERIALIZERS.register(modEventBus);
    }
}
