// Stand-in for Forge's Capability: a named kind of thing a block entity may offer.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {}
