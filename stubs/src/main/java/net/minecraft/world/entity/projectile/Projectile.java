/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TraceableEntity;

public class Projectile extends Entity implements TraceableEntity {
    /** getOwner */
    @Override
    public Entity m_19749_() { throw new UnsupportedOperationException("TODO"); }
}
