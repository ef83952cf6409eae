// Stand-in for Minecraft's Ingredient: the items that may stand in one grid cell.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    /** An {"item": id} object or an array of them. */
    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            // Only "item" entries are read here, while Minecraft also accepts {"tag": id} entries
            // that name an item tag.
            String id = e.getAsJsonObject().get("item").getAsString();
            Item item = ForgeRegistries.ITEMS.get(new ResourceLocation(id));
            if (item == null) throw new IllegalArgumentException("Unknown item '" + id + "'");
            items.add(item);
        }
        return new Ingredient(items);
    }

    /** toNetwork. */
    public void m_43923_(FriendlyByteBuf buf) {
        buf.writeInt(items.size());
        items.forEach(item -> buf.m_130055_(new ItemStack(item)));
    }

    /** fromNetwork. */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        List<Item> items = new ArrayList<>();
        for (int n = buf.readInt(); n > 0; n--) items.add(buf.m_130267_().m_41720_());
        return new Ingredient(items);
    }

    public boolean test(ItemStack stack) {
        return items.isEmpty() ? stack.m_41619_() : items.contains(stack.m_41720_());
    }
}
