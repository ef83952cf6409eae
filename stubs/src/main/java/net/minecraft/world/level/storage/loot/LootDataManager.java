// Stand-in for Minecraft's LootDataManager: loot tables read from data/<namespace>/loot_tables/<path>.json.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonObject;

import host.Resources;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** getLootTable: a missing table is empty. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, k -> {
            JsonObject json = Resources.json("data/" + k.m_135827_() + "/loot_tables/" + k.m_135815_() + ".json");
            return json == null ? LootTable.EMPTY : new LootTable(json);
        });
    }
}
