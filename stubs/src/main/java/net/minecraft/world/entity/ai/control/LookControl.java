/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Turns a mob's head and body toward a point. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }
    /** setLookAt: make mob look at coordinates */
    public void m_24946_(double a0, double a1, double a2) { m_24950_(a0, a1, a2, 360.0F, 360.0F); }
    /** setLookAt: look at coordinates, turning yaw and pitch by at most the given degrees */
    public void m_24950_(double a0, double a1, double a2, float a3, float a4) {
        // The real control only stores the point and turns on its own tick; this stub turns at
        // once.
        double dx = a0 - mob.m_20185_();
        double dy = a1 - mob.m_20188_();
        double dz = a2 - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5) {
            float wantedYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            float yaw = turn(mob.m_146908_(), wantedYaw, a3);
            mob.m_146922_(yaw);
            mob.m_5616_(yaw);
            mob.m_5618_(yaw);
        }
        if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
            float wantedPitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
            mob.m_146926_(turn(mob.m_146909_(), wantedPitch, a4));
        }
    }

    /** From one angle toward another by at most maxStep degrees, the short way round. */
    private static float turn(float from, float to, float maxStep) {
        float diff = (to - from) % 360.0F;
        if (diff >= 180.0F) diff -= 360.0F;
        if (diff < -180.0F) diff += 360.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, diff));
    }
}
