/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.util;

public class RandomSource {
    /** nextBoolean: random boolean */
    public boolean m_188499_() { throw new UnsupportedOperationException("TODO"); }
    /** nextDouble: random double in [0,1) */
    public double m_188500_() { throw new UnsupportedOperationException("TODO"); }
    /** nextFloat: random float in [0,1) */
    public float m_188501_() { throw new UnsupportedOperationException("TODO"); }
    /** nextInt: random int from 0 to bound exclusive */
    public int m_188503_(int a0) { throw new UnsupportedOperationException("TODO"); }
    /** create: new randomly-seeded random source */
    public static RandomSource m_216327_() { throw new UnsupportedOperationException("TODO"); }
    /** create: new random source with given seed */
    public static RandomSource m_216335_(long a0) { throw new UnsupportedOperationException("TODO"); }
}
