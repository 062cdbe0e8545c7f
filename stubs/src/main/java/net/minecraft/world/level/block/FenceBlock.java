/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A fence post (no connections here). */
public class FenceBlock extends Block {
    /**
     * Also the collision box here; Minecraft's is 24 high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(6, 0, 6, 10, 16, 10);

    public FenceBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** getShape */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
