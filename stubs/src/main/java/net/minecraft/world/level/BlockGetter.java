/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter extends LevelHeightAccessor {
    /** clip: ray-trace blocks along a line */
    public BlockHitResult m_45547_(ClipContext a0);
    /** getBlockEntity: block entity at position */
    public BlockEntity m_7702_(BlockPos a0);
    /** getBlockState: block state at position */
    public BlockState m_8055_(BlockPos a0);
}
