// Stand-in for Minecraft's ShapedRecipe: a pattern of ingredients matched anywhere in the grid, mirrored too.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    public String m_6076_() { return group; }
    public CraftingBookCategory m_245232_() { return category; }
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.getWidth() - width; x++)
            for (int y = 0; y <= grid.getHeight() - height; y++)
                if (matches(grid, x, y, true) || matches(grid, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingContainer grid, int x0, int y0, boolean mirrored) {
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                int px = x - x0, py = y - y0;
                Ingredient want = Ingredient.EMPTY;
                if (px >= 0 && py >= 0 && px < width && py < height)
                    want = ingredients.get((mirrored ? width - px - 1 : px) + py * width);
                if (!want.test(grid.m_8020_(x + y * grid.getWidth()))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<Character, Ingredient> key = new HashMap<>();
            // Only the first character of each key is used here, while Minecraft rejects key
            // entries longer than one character and a space as a key.
            json.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey().charAt(0), Ingredient.fromJson(e.getValue())));
            JsonArray pattern = json.getAsJsonArray("pattern");
            // The pattern is used as written, and its width is the length of the first row;
            // Minecraft first trims blank outer rows and columns, caps the pattern at three by
            // three and requires rows of equal length.
            int height = pattern.size(), width = pattern.get(0).getAsString().length();
            NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
            for (int y = 0; y < height; y++) {
                String row = pattern.get(y).getAsString();
                for (int x = 0; x < width; x++) {
                    char c = row.charAt(x);
                    if (c != ' ' && !key.containsKey(c)) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    if (c != ' ') ingredients.set(x + y * width, key.get(c));
                }
            }
            JsonObject res = json.getAsJsonObject("result");
            Item item = ForgeRegistries.ITEMS.get(new ResourceLocation(res.get("item").getAsString()));
            if (item == null) throw new IllegalArgumentException("Unknown item '" + res.get("item").getAsString() + "'");
            ItemStack result = new ItemStack(item, res.has("count") ? res.get("count").getAsInt() : 1);
            String group = json.has("group") ? json.get("group").getAsString() : "";
            // An unknown category name throws here, while Minecraft falls back to MISC.
            CraftingBookCategory category = json.has("category") ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase()) : CraftingBookCategory.MISC;
            return new ShapedRecipe(id, group, category, width, height, ingredients, result);
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.m_130277_();
            CraftingBookCategory category = CraftingBookCategory.valueOf(buf.m_130277_());
            int width = buf.readInt(), height = buf.readInt();
            NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
            ingredients.replaceAll(ignored -> Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, group, category, width, height, ingredients, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe recipe) {
            buf.m_130070_(recipe.group).m_130070_(recipe.category.name()).writeInt(recipe.width).writeInt(recipe.height);
            recipe.ingredients.forEach(ingredient -> ingredient.m_43923_(buf));
            buf.m_130055_(recipe.result);
        }
    }
}
