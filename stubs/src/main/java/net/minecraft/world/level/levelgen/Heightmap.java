/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Kinds of column surface: the top of the highest block of some sort. */
public class Heightmap {
    /**
     * Minecraft also has WORLD_SURFACE_WG and OCEAN_FLOOR_WG, and its isOpaque returns the
     * predicate instead of testing a state.
     */
    public enum Types {
        /** Any block but air. */
        WORLD_SURFACE(state -> !state.m_60795_()),
        /** Blocks that stop movement, and fluids. */
        MOTION_BLOCKING(state -> state.m_280555_() || !state.m_60819_().m_76178_()),
        /** As MOTION_BLOCKING, leaves left out. */
        MOTION_BLOCKING_NO_LEAVES(state -> (state.m_280555_() || !state.m_60819_().m_76178_()) && !(state.m_60734_() instanceof LeavesBlock)),
        /** Blocks that stop movement. */
        OCEAN_FLOOR(state -> state.m_280555_());

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        /** Whether a block in this state counts for the surface. */
        public boolean isOpaque(BlockState state) { return counts.test(state); }
    }
}
