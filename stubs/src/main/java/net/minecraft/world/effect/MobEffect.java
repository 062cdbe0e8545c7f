/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }
    /** isDurationEffectTick: whether effect should apply this tick */
    public boolean m_6584_(int a0, int a1) { throw new UnsupportedOperationException("TODO"); }
    /** applyEffectTick: apply effect's per-tick action */
    public void m_6742_(LivingEntity a0, int a1) { throw new UnsupportedOperationException("TODO"); }
}
