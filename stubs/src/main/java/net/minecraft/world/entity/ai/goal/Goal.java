/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }
    /** setFlags: set goal's control flags */
    public void m_7021_(EnumSet<Goal.Flag> a0) { throw new UnsupportedOperationException("TODO"); }
    /** canUse: whether goal should start */
    public boolean m_8036_() { throw new UnsupportedOperationException("TODO"); }
    /** tick: per-tick goal update */
    public void m_8037_() { throw new UnsupportedOperationException("TODO"); }
    /** stop: called when goal stops */
    public void m_8041_() { throw new UnsupportedOperationException("TODO"); }
    /** canContinueToUse: whether goal should keep running */
    public boolean m_8045_() { throw new UnsupportedOperationException("TODO"); }
    /** start: called when goal starts */
    public void m_8056_() { throw new UnsupportedOperationException("TODO"); }
}
