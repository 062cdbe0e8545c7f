/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.util;

/** Small math helpers. */
public class Mth {
    /** clamp: clamp value between min and max */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** floor: floor of a double as int */
    public static int m_14107_(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    /** atan2: arc tangent of y over x */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    /** lerp: linear interpolation between two floats */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
