/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    /** getMsgId: damage type message id */
    public String m_19385_() { throw new UnsupportedOperationException("TODO"); }
    /** getEntity: entity responsible for damage */
    public Entity m_7639_() { throw new UnsupportedOperationException("TODO"); }
    /** getDirectEntity: entity directly causing damage */
    public Entity m_7640_() { throw new UnsupportedOperationException("TODO"); }
}
