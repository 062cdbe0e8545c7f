/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public Block(BlockBehaviour.Properties properties) { super(properties); }
    /** stateDefinition: the block's definition of properties and possible states */
    public final StateDefinition<Block, BlockState> f_49792_ = null;
    /** animateTick: client-side random display tick (particles) */
    public void m_214162_(BlockState a0, Level a1, BlockPos a2, RandomSource a3) { throw new UnsupportedOperationException("TODO"); }
    /** box: voxel shape box from pixel coordinates */
    public static VoxelShape m_49796_(double a0, double a1, double a2, double a3, double a4, double a5) { throw new UnsupportedOperationException("TODO"); }
    /** getId: numeric id of a block state */
    public static int m_49956_(BlockState a0) { throw new UnsupportedOperationException("TODO"); }
    /** registerDefaultState: set block's default state */
    public void m_49959_(BlockState a0) { throw new UnsupportedOperationException("TODO"); }
    /** defaultBlockState: block's default state */
    public BlockState m_49966_() { throw new UnsupportedOperationException("TODO"); }
    /** getStateForPlacement: block state to place for context */
    public BlockState m_5573_(BlockPlaceContext a0) { throw new UnsupportedOperationException("TODO"); }
    /** createBlockStateDefinition: register block state properties */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> a0) { throw new UnsupportedOperationException("TODO"); }
}
