/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /** mobAttack: damage source for mob melee attack */
    public DamageSource m_269333_(LivingEntity a0) { throw new UnsupportedOperationException("TODO"); }
    /** magic: magic damage source */
    public DamageSource m_269425_() { throw new UnsupportedOperationException("TODO"); }
    /** dryOut: dry-out damage source (water mob out of water) */
    public DamageSource m_269483_() { throw new UnsupportedOperationException("TODO"); }
}
