/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.core.particles;

/** A kind of particle; it is known by its id in ForgeRegistries.PARTICLE_TYPES. */
public class ParticleType<T extends ParticleOptions> {
}
