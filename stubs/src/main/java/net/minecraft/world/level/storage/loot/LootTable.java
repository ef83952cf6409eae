// Stand-in for Minecraft's LootTable: pools of weighted item entries, rolled with the level's random.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());
    private final JsonObject json;

    public LootTable(JsonObject json) {
        this.json = json;
    }

    /** A number, or a {"min", "max"} uniform range. */
    private static int roll(JsonElement value, RandomSource random) {
        if (value.isJsonPrimitive()) return value.getAsInt();
        int min = value.getAsJsonObject().get("min").getAsInt(), max = value.getAsJsonObject().get("max").getAsInt();
        return min + random.m_188503_(max - min + 1);
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    /** getRandomItems */
    public List<ItemStack> m_287195_(LootParams params) {
        RandomSource random = params.level().f_46441_;
        List<ItemStack> out = new ArrayList<>();
        if (!json.has("pools")) return out;
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            List<JsonObject> entries = new ArrayList<>();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                entries.add(e.getAsJsonObject());
                total += weight(e.getAsJsonObject());
            }
            // Pool conditions, bonus_rolls and entry quality are ignored, so luck never changes a
            // roll here, unlike Minecraft.
            for (int r = roll(pool.get("rolls"), random); r > 0 && total > 0; r--) {
                int pick = random.m_188503_(total);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick >= 0) continue;
                    // Only minecraft:item entries give items; tag, nested loot_table and other
                    // entry types give nothing here, unlike Minecraft.
                    if (entry.get("type").getAsString().equals("minecraft:item")) out.add(item(entry, random));
                    break;
                }
            }
        }
        out.removeIf(ItemStack::m_41619_);
        return out;
    }

    private static ItemStack item(JsonObject entry, RandomSource random) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.get(new ResourceLocation(entry.get("name").getAsString())));
        if (entry.has("functions"))
            for (JsonElement f : entry.getAsJsonArray("functions"))
                if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count"))
                    stack.setCount(roll(f.getAsJsonObject().get("count"), random));
        return stack;
    }
}
