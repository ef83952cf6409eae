// Stand-in for the Curios API: each living entity's curio slots, as the mods' data give them.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Resources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();
    private static Map<String, Integer> slotSizes;
    private static Map<String, Set<String>> slotsByEntity;
    private static Map<String, Set<String>> validItems;

    private CuriosApi() {}

    /** Called by the loader: reads data/<namespace>/curios/slots and /entities of the loaded mods, and the curios item tags. */
    public static synchronized void init(Set<String> namespaces) {
        if (slotSizes != null) return;
        slotSizes = new HashMap<>();
        slotsByEntity = new HashMap<>();
        validItems = new HashMap<>();
        for (String ns : namespaces) {
            // Several files naming one slot keep the largest size; Curios's operation field for
            // combining slot sizes is not read here.
            Resources.jsonFiles("data/" + ns + "/curios/slots").forEach((id, json) ->
                    slotSizes.merge(id, json.has("size") ? json.get("size").getAsInt() : 1, Math::max));
            for (JsonObject json : Resources.jsonFiles("data/" + ns + "/curios/entities").values())
                for (JsonElement e : json.getAsJsonArray("entities"))
                    for (JsonElement s : json.getAsJsonArray("slots"))
                        slotsByEntity.computeIfAbsent(new net.minecraft.resources.ResourceLocation(e.getAsString()).toString(), k -> new HashSet<>()).add(s.getAsString());
        }
        // Only the curios namespace's tag files are read, and values are kept as plain strings, so
        // a # entry naming another tag matches no item, unlike Minecraft's tag loading.
        Resources.jsonFiles("data/curios/tags/items").forEach((slot, json) -> {
            for (JsonElement v : json.getAsJsonArray("values")) validItems.computeIfAbsent(slot, k -> new HashSet<>()).add(v.getAsString());
        });
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (slotSizes == null) return LazyOptional.empty();
        Map<String, Integer> sizes = new HashMap<>();
        slotsByEntity.getOrDefault(String.valueOf(BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_())), Set.of())
                .forEach(s -> sizes.put(s, slotSizes.getOrDefault(s, 1)));
        if (sizes.isEmpty()) return LazyOptional.empty();
        ICuriosItemHandler handler = HANDLERS.computeIfAbsent(entity, e -> new ICuriosItemHandler(e, sizes, validItems));
        return LazyOptional.of(() -> handler);
    }
}
