// Stand-in for Minecraft's RegistryAccess: the stand-in's recipes need none of its content.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();

    private RegistryAccess() {}
}
