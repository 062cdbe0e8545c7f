/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour of a mob, run by its {@link GoalSelector}; the flags say which controls it takes. */
public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Goal.Flag> flags = EnumSet.noneOf(Goal.Flag.class);

    /** The controls this goal takes while it runs. */
    public EnumSet<Goal.Flag> getFlags() { return flags; }
    /** setFlags: set goal's control flags */
    public void m_7021_(EnumSet<Goal.Flag> a0) {
        flags.clear();
        flags.addAll(a0);
    }
    /** canUse: whether goal should start */
    public abstract boolean m_8036_();
    /** tick: per-tick goal update */
    public void m_8037_() { }
    /** stop: called when goal stops */
    public void m_8041_() { }
    /** canContinueToUse: whether goal should keep running (by default: while it could start) */
    public boolean m_8045_() { return m_8036_(); }
    /** start: called when goal starts */
    public void m_8056_() { }
}
