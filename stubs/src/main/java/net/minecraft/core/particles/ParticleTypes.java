// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123766_ = new ParticleOptions("minecraft:sweep_attack");
    public static final ParticleOptions f_123810_ = new ParticleOptions("minecraft:end_rod");

    private ParticleTypes() {}
}
