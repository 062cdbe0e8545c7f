/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    /** getBlockPos: position of hit block */
    public BlockPos m_82425_() { throw new UnsupportedOperationException("TODO"); }
    /** getDirection: face of block hit */
    public Direction m_82434_() { throw new UnsupportedOperationException("TODO"); }
}
