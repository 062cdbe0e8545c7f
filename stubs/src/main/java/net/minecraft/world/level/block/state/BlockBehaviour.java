/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** What a block is made of and how it behaves; the overridable block callbacks live here. */
public abstract class BlockBehaviour {
    protected final float destroyTime;
    protected final float explosionResistance;
    protected final boolean hasCollision;
    protected final boolean canOcclude;
    protected final boolean isAir;
    protected final boolean replaceable;
    protected final boolean liquid;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.destroyTime = properties.destroyTime;
        this.explosionResistance = properties.explosionResistance;
        this.hasCollision = properties.hasCollision;
        this.canOcclude = properties.canOcclude;
        this.isAir = properties.isAir;
        this.replaceable = properties.replaceable;
        this.liquid = properties.liquid;
    }

    /** defaultDestroyTime: default hardness (destroy time) of block; -1 for unbreakable */
    public float m_155943_() { return destroyTime; }

    /** How much the block resists explosions. */
    public float getExplosionResistance() { return explosionResistance; }

    /** getShape: block's outline shape (a full block, nothing for air and liquids) */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return isAir || liquid ? Shapes.empty() : Shapes.block();
    }

    /** The shape entities bump into: the outline shape, or nothing without collision. */
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? m_5940_(state, level, pos, context) : Shapes.empty();
    }

    /** use: handle player right-clicking block; a plain block does nothing */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove: called when block is replaced or removed; a block entity goes with its block */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.removeBlockEntity(pos);
        }
    }

    /** getRenderShape: how block is rendered */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** The fluid in a state of this block; none unless a liquid block says so. */
    protected FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private Boolean solid;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState asState() { return (BlockState) this; }

        /** hasBlockEntity: whether state's block has a block entity */
        public boolean m_155947_() { return owner instanceof EntityBlock; }

        /** is: whether block is in block tag */
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); }

        /** canBeReplaced: whether block can be replaced (like grass) */
        public boolean m_247087_() { return owner.replaceable; }

        /**
         * isSolid: whether block state counts as solid: a collision shape that fills most of the
         * block (average side 0.73 or more) or its full height.
         */
        public boolean m_280296_() {
            // Minecraft lets properties force this on or off before measuring, but this stub
            // always measures the collision shape, once per state.
            if (solid == null) {
                VoxelShape shape = getCollisionShape(null, BlockPos.f_121853_);
                if (shape.isEmpty()) {
                    solid = false;
                } else {
                    AABB b = shape.bounds();
                    double average = ((b.f_82291_ - b.f_82288_) + (b.f_82292_ - b.f_82289_) + (b.f_82293_ - b.f_82290_)) / 3.0;
                    solid = average >= 0.7291666666666666 || b.f_82292_ - b.f_82289_ >= 1.0;
                }
            }
            return solid;
        }

        /** blocksMotion: whether block state blocks movement (a solid block) */
        public boolean m_280555_() { return m_280296_(); }

        /** is: whether state belongs to given block */
        public boolean m_60713_(Block block) { return owner == block; }

        /** getBlock: block of this state */
        public Block m_60734_() { return owner; }

        /** isFaceSturdy: whether the collision shape covers that whole face */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) {
            return getCollisionShape(level, pos).isFaceFull(side);
        }

        /** isAir: whether state is air */
        public boolean m_60795_() { return owner.isAir; }

        /** isSolidRender: whether state renders as full opaque cube */
        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return owner.canOcclude && getShape(level, pos).isFullBlock();
        }

        /** getFluidState: fluid state contained in block */
        public FluidState m_60819_() { return owner.getFluidState(asState()); }

        /** Whether the block hides the faces of its neighbours. */
        public boolean canOcclude() { return owner.canOcclude; }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return owner.m_5940_(asState(), level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return owner.getCollisionShape(asState(), level, pos, CollisionContext.empty());
        }

        /** The shape sight lines stop at: the collision shape. */
        public VoxelShape getVisualShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos); }

        /** The block is being replaced by newState: the block's onRemove. */
        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
            owner.m_6810_(asState(), level, pos, newState, isMoving);
        }

        @Override
        protected String ownerName() {
            ResourceLocation id = owner.registryId();
            return id != null ? id.toString() : owner.toString();
        }
    }

    public static class Properties {
        private float destroyTime;
        private float explosionResistance;
        private boolean hasCollision = true;
        private boolean canOcclude = true;
        private boolean isAir;
        private boolean replaceable;
        private boolean liquid;

        /** of: new default block properties */
        public static BlockBehaviour.Properties m_284310_() { return new Properties(); }

        /** mapColor: set block's map color (not kept: nothing draws maps here) */
        public BlockBehaviour.Properties m_284180_(MapColor color) { return this; }

        /** strength: set destroy time and explosion resistance */
        public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** strength: set destroy time and resistance equally */
        public BlockBehaviour.Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** sound: set block sound type (not kept: block sounds are not played here) */
        public BlockBehaviour.Properties m_60918_(SoundType sound) { return this; }

        /** noOcclusion: mark block as not occluding neighbors */
        public BlockBehaviour.Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** Entities pass through (and it hides nothing). */
        public Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** Broken at once. */
        public Properties instabreak() { return m_60978_(0.0F); }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        /** Placing a block here replaces it (grass, fluids, fire). */
        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }
    }
}
