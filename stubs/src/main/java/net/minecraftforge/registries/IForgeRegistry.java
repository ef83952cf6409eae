// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    <V extends T> V register(ResourceLocation id, V value);

    Map<ResourceLocation, T> entries();
}
