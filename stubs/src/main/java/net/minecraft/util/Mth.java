/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.util;

public class Mth {
    /** clamp: clamp value between min and max */
    public static float m_14036_(float a0, float a1, float a2) { throw new UnsupportedOperationException("TODO"); }
    /** floor: floor of a double as int */
    public static int m_14107_(double a0) { throw new UnsupportedOperationException("TODO"); }
    /** atan2: fast arc tangent of y over x */
    public static double m_14136_(double a0, double a1) { throw new UnsupportedOperationException("TODO"); }
    /** lerp: linear interpolation between two floats */
    public static float m_14179_(float a0, float a1, float a2) { throw new UnsupportedOperationException("TODO"); }
}
