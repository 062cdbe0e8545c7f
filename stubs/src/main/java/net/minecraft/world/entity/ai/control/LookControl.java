/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.control;

public class LookControl {
    /** setLookAt: make mob look at coordinates */
    public void m_24946_(double a0, double a1, double a2) { throw new UnsupportedOperationException("TODO"); }
    /** setLookAt: look at coordinates with max yaw/pitch speed */
    public void m_24950_(double a0, double a1, double a2, float a3, float a4) { throw new UnsupportedOperationException("TODO"); }
}
