// Stand-in for Minecraft's Registries: registry keys.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class Registries {
    public static final ResourceKey<net.minecraft.core.Registry<Level>> f_256858_ = ResourceKey.registryKey("dimension");

    private Registries() {}
}
