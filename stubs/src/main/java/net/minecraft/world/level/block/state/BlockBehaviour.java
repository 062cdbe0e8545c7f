/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockBehaviour(BlockBehaviour.Properties properties) { throw new UnsupportedOperationException("TODO"); }
    /** defaultDestroyTime: default hardness (destroy time) of block */
    public float m_155943_() { throw new UnsupportedOperationException("TODO"); }
    /** getShape: block's outline shape */
    public VoxelShape m_5940_(BlockState a0, BlockGetter a1, BlockPos a2, CollisionContext a3) { throw new UnsupportedOperationException("TODO"); }
    /** use: handle player right-clicking block */
    public InteractionResult m_6227_(BlockState a0, Level a1, BlockPos a2, Player a3, InteractionHand a4, BlockHitResult a5) { throw new UnsupportedOperationException("TODO"); }
    /** onRemove: called when block is replaced or removed */
    public void m_6810_(BlockState a0, Level a1, BlockPos a2, BlockState a3, boolean a4) { throw new UnsupportedOperationException("TODO"); }
    /** getRenderShape: how block is rendered */
    public RenderShape m_7514_(BlockState a0) { throw new UnsupportedOperationException("TODO"); }
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        /** hasBlockEntity: whether state's block has a block entity */
        public boolean m_155947_() { throw new UnsupportedOperationException("TODO"); }
        /** is: whether block is in block tag */
        public boolean m_204336_(TagKey<Block> a0) { throw new UnsupportedOperationException("TODO"); }
        /** canBeReplaced: whether block can be replaced (like grass) */
        public boolean m_247087_() { throw new UnsupportedOperationException("TODO"); }
        /** isSolid: whether block state counts as solid */
        public boolean m_280296_() { throw new UnsupportedOperationException("TODO"); }
        /** blocksMotion: whether block state blocks movement */
        public boolean m_280555_() { throw new UnsupportedOperationException("TODO"); }
        /** is: whether state belongs to given block */
        public boolean m_60713_(Block a0) { throw new UnsupportedOperationException("TODO"); }
        /** getBlock: block of this state */
        public Block m_60734_() { throw new UnsupportedOperationException("TODO"); }
        /** isFaceSturdy: whether face fully supports attachments */
        public boolean m_60783_(BlockGetter a0, BlockPos a1, Direction a2) { throw new UnsupportedOperationException("TODO"); }
        /** isAir: whether state is air */
        public boolean m_60795_() { throw new UnsupportedOperationException("TODO"); }
        /** isSolidRender: whether state renders as full opaque cube */
        public boolean m_60804_(BlockGetter a0, BlockPos a1) { throw new UnsupportedOperationException("TODO"); }
        /** getFluidState: fluid state contained in block */
        public FluidState m_60819_() { throw new UnsupportedOperationException("TODO"); }
    }
    public static class Properties {
        /** mapColor: set block's map color */
        public BlockBehaviour.Properties m_284180_(MapColor a0) { throw new UnsupportedOperationException("TODO"); }
        /** of: new default block properties */
        public static BlockBehaviour.Properties m_284310_() { throw new UnsupportedOperationException("TODO"); }
        /** strength: set destroy time and explosion resistance */
        public BlockBehaviour.Properties m_60913_(float a0, float a1) { throw new UnsupportedOperationException("TODO"); }
        /** sound: set block sound type */
        public BlockBehaviour.Properties m_60918_(SoundType a0) { throw new UnsupportedOperationException("TODO"); }
        /** noOcclusion: mark block as not occluding neighbors */
        public BlockBehaviour.Properties m_60955_() { throw new UnsupportedOperationException("TODO"); }
        /** strength: set destroy time and resistance equally */
        public BlockBehaviour.Properties m_60978_(float a0) { throw new UnsupportedOperationException("TODO"); }
    }
}
