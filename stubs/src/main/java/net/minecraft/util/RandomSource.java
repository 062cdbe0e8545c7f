/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers: a seeded linear congruential generator. */
public class RandomSource {
    private final Random random;

    private RandomSource(long seed) { this.random = new Random(seed); }

    /** nextBoolean: random boolean */
    public boolean m_188499_() { return random.nextBoolean(); }

    /** nextDouble: random double in [0,1) */
    public double m_188500_() { return random.nextDouble(); }

    /** nextFloat: random float in [0,1) */
    public float m_188501_() { return random.nextFloat(); }

    /** nextInt: random int from 0 to bound exclusive */
    public int m_188503_(int bound) { return random.nextInt(bound); }

    /** create: new randomly-seeded random source */
    public static RandomSource m_216327_() { return new RandomSource(new Random().nextLong()); }

    /** create: new random source with given seed */
    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }
}
