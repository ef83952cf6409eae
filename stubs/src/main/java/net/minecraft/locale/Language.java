// Stand-in for Minecraft's Language: translation keys read from lang/en_us.json files.
package net.minecraft.locale;

import com.google.gson.JsonObject;

import host.Resources;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXT = new HashMap<>();

    private Language() {}

    /** Reads assets/<namespace>/lang/en_us.json from the class path, when it is there. */
    public static void load(String namespace) {
        JsonObject json = Resources.json("assets/" + namespace + "/lang/en_us.json");
        if (json != null) json.entrySet().forEach(e -> TEXT.put(e.getKey(), e.getValue().getAsString()));
    }

    public static String get(String key) { return TEXT.getOrDefault(key, key); }

    public static boolean has(String key) { return TEXT.containsKey(key); }
}
