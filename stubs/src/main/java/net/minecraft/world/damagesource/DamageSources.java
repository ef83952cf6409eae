// Stand-in for Minecraft's DamageSources: the damage sources the game makes.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    private DamageSources() {}

    /** playerAttack */
    public DamageSource m_269075_(Player player) { return new DamageSource(player); }
}
