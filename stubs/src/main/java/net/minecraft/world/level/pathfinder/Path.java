/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

/** A walk over block positions toward a target; whether its last node is close enough to the target. */
public class Path {
    /**
     * Nodes are plain positions here; Minecraft's Path holds Node objects, and its getEndNode
     * returns a Node.
     */
    private final List<BlockPos> nodes;
    private final boolean reached;

    public Path(List<BlockPos> nodes, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.reached = reached;
    }

    /** The last node (where walking the path ends). */
    public BlockPos getEndNode() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1); }
    /** canReach: whether path reaches its target */
    public boolean m_77403_() { return reached; }
}
