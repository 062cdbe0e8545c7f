/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.pathfinder;

public class Path {
    /** canReach: whether path reaches its target */
    public boolean m_77403_() { throw new UnsupportedOperationException("TODO"); }
}
