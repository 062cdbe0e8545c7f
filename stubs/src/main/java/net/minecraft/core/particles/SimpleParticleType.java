/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core.particles;

/**
 * Takes no override-limiter flag, unlike the game's constructor.
 */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
