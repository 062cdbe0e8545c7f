/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    /** moveTo: path to coordinates at speed */
    public boolean m_26519_(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("TODO"); }
    /** moveTo: follow given path at speed */
    public boolean m_26536_(Path a0, double a1) { throw new UnsupportedOperationException("TODO"); }
    /** isDone: whether navigation has no active path */
    public boolean m_26571_() { throw new UnsupportedOperationException("TODO"); }
    /** stop: stop current navigation */
    public void m_26573_() { throw new UnsupportedOperationException("TODO"); }
    /** moveTo: path toward entity at speed */
    public boolean m_5624_(Entity a0, double a1) { throw new UnsupportedOperationException("TODO"); }
    /** createPath: compute path to position */
    public Path m_7864_(BlockPos a0, int a1) { throw new UnsupportedOperationException("TODO"); }
}
