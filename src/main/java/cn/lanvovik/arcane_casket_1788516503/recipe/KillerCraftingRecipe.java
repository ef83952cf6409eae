package cn.lanvovik.arcane_casket_1788516503.recipe;

import cn.lanvovik.arcane_casket_1788516503.item.ArcaneCasketItem;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * Upgrades a Sword casket into a Killer casket: a shaped recipe, read like a vanilla one, whose
 * result keeps the tag (the stored items) of the casket in the grid.
 */
public class KillerCraftingRecipe extends ShapedRecipe {

    public KillerCraftingRecipe(ShapedRecipe shaped) {
        // Takes every field from the parsed recipe, so the pattern and plain result stay exactly
        // as given in the data.
        super(shaped.m_6423_(), shaped.m_6076_(), shaped.m_245232_(), shaped.m_44220_(), shaped.m_44221_(),
                shaped.m_7527_(), shaped.m_8043_(null));
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
        ItemStack result = super.m_5874_(grid, access);
        // Checks slots in order and uses the first casket that has a tag. A casket with no tag
        // leaves the plain result, an upgrade with empty contents.
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack in = grid.m_8020_(i);
            // The pattern holds one casket; its whole tag is copied, so the contents move over.
            if (in.m_41720_() instanceof ArcaneCasketItem && in.m_41783_() != null) {
                // Copying keeps later edits of the result from reaching the stack still in the
                // grid.
                result.m_41751_(in.m_41783_().m_6426_());
                break;
            }
        }
        return result;
    }

    /**
     * Wrapping both reads keeps the subclass on the client. A plain shaped recipe there would
     * craft the upgrade without its contents.
     */
    public static class Serializer implements RecipeSerializer<KillerCraftingRecipe> {
        @Override
        public KillerCraftingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new KillerCraftingRecipe(RecipeSerializer.f_44076_.m_6729_(id, json));
        }

        @Override
        public KillerCraftingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new KillerCraftingRecipe(RecipeSerializer.f_44076_.m_8005_(id, buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, KillerCraftingRecipe recipe) {
            RecipeSerializer.f_44076_.m_6178_(buf, recipe);
        }
    }
}
