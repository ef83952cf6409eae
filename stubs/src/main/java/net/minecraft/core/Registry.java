// Stand-in for Minecraft's registries: id <-> entry, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final String name;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(String name) {
        this.name = name;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate " + name + " entry " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** getKey: the id an entry was registered under, or null. */
    @Nullable
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    @Nullable
    public T get(ResourceLocation id) { return byId.get(id); }

    public Map<ResourceLocation, T> entries() { return byId; }

    public String name() { return name; }
}
