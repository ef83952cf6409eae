/*
 * Wraps a shaped recipe so that crafting the Clearsky casket copies the tag of the casket in the
 * grid onto the result, by inheriting the result step of KillerCraftingRecipe unchanged. The
 * nested serializer hands all reading and writing of the shaped part to RecipeSerializer.f_44076_
 * and wraps what it reads. Recipes read from JSON and recipes read from the buffer therefore both
 * keep the copying.
 */
package cn.lanvovik.arcane_casket_1788516503.recipe;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * Upgrades an Armor casket into a Clearsky casket, keeping the stored items as the Killer upgrade
 * does.
 */
public class ClearskyCraftingRecipe extends KillerCraftingRecipe {

    public ClearskyCraftingRecipe(ShapedRecipe shaped) {
        super(shaped);
    }

    public static class Serializer implements RecipeSerializer<ClearskyCraftingRecipe> {
        @Override
        public ClearskyCraftingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new ClearskyCraftingRecipe(RecipeSerializer.f_44076_.m_6729_(id, json));
        }

        @Override
        public ClearskyCraftingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Wrapping the decoded recipe matters: without it, a copy of the recipe read from the
            // buffer would be a plain shaped recipe and its result would lose the stored items.
            return new ClearskyCraftingRecipe(RecipeSerializer.f_44076_.m_8005_(id, buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ClearskyCraftingRecipe recipe) {
            RecipeSerializer.f_44076_.m_6178_(buf, recipe);
        }
    }
}
