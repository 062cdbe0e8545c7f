/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * A thrown or shot entity with an owner. Each tick it flies along its motion (with gravity); a
 * block on the way is a hit: {@link #onHit} posts ProjectileImpactEvent and, unless that is
 * canceled, the projectile is used up.
 */
public class Projectile extends Entity {
    private static final double GRAVITY = 0.03;

    private Entity owner;

    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }

    @Override
    public void tick() {
        f_19797_++;
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        // Only blocks are checked, so entities in the way are flown through.
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit != null && hit.m_6662_() != HitResult.Type.MISS) {
            Vec3 at = hit.m_82450_();
            m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            onHit(hit);
            return;
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        m_20256_(motion.m_82490_(0.99).m_82520_(0, -GRAVITY, 0));
        if (m_20186_() < m_9236_().m_141937_() - 64) m_146870_();
    }

    /** Posts ProjectileImpactEvent; unless canceled the projectile is removed. */
    public void onHit(HitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) return;
        m_146870_();
    }
    /** getOwner */
    public Entity m_19749_() { return owner; }
}
