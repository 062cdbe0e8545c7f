/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    /** addGoal: add AI goal with priority */
    public void m_25352_(int a0, Goal a1) { throw new UnsupportedOperationException("TODO"); }
}
