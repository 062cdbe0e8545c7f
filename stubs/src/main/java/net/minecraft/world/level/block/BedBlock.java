/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A bed (one half), nine pixels high. */
public class BedBlock extends Block {
    /**
     * Same box for every facing; Minecraft's differs.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 9, 16);

    public BedBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** getShape */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
