// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_12317_ = new SoundEvent("minecraft:entity.player.attack.sweep");

    private SoundEvents() {}
}
