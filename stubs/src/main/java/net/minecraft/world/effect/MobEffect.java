/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A status effect kind. The plain effects only exist (their presence is what counts); an effect
 * with per-tick work overrides {@link #m_6584_} and {@link #m_6742_}.
 */
public class MobEffect {
    /** The category and colour are not kept: nothing here sorts or tints effects. */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** The registry id, e.g. {@code minecraft:speed}. */
    @Override
    public String toString() { return String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(this)); }
    /** isDurationEffectTick: whether effect should apply this tick; a plain effect never does. */
    public boolean m_6584_(int a0, int a1) { return false; }
    /** applyEffectTick: apply effect's per-tick action; a plain effect has none. */
    public void m_6742_(LivingEntity a0, int a1) { }
}
