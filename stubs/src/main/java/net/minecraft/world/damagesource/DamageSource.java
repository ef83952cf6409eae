// Stand-in for Minecraft's DamageSource: who caused the damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(@Nullable Entity entity) {
        this.entity = entity;
    }

    /** getEntity: the causing entity (the shooter of a projectile, the attacker of a melee hit). */
    @Nullable
    public Entity m_7639_() { return entity; }
}
