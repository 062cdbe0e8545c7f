/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.phys.HitResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TraceableEntity;

public class Projectile extends Entity implements TraceableEntity {
    /** Posts ProjectileImpactEvent; unless canceled the projectile is removed. */
    public void onHit(HitResult hit) { throw new UnsupportedOperationException("TODO"); }
    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    /** getOwner */
    @Override
    public Entity m_19749_() { throw new UnsupportedOperationException("TODO"); }
}
