// Stand-in for Minecraft's Projectile: an entity shot by an owner.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private Entity owner;

    public Projectile(Level level, @Nullable Entity owner) {
        // Always uses the arrow's entity type, whatever the projectile is.
        super(EntityType.ARROW, level);
        this.owner = owner;
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_() { return owner; }
}
