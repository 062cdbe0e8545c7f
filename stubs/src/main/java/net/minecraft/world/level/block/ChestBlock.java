/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A chest: a ChestBlockEntity with 27 slots; two chests side by side with matching types form a double chest. */
public class ChestBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /** TYPE: chest type property (single/left/right), block state key "type" */
    public static final EnumProperty<ChestType> f_51479_ = BlockStateProperties.CHEST_TYPE;
    /**
     * Every chest type gets this single-chest box here, while Minecraft lets each half of a double
     * chest reach the side it shares with its partner.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 14, 15);

    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(f_51479_, ChestType.SINGLE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, f_51479_);
    }

    /** newBlockEntity */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /** getShape */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    /** getRenderShape */
    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    /** use: a chest opens (there is no screen here), on the server it consumes the click */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.m_19078_(level.m_5776_());
    }

    /** onRemove: a chest that goes away spills its items at its centre */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof ChestBlockEntity chest && !level.m_5776_()) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                ItemStack stack = chest.m_8020_(i);
                if (!stack.m_41619_()) {
                    ItemEntity drop = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                    drop.m_32060_();
                    level.m_7967_(drop);
                }
            }
            chest.m_6211_();
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    /**
     * getContainer: the chest's container; for one half of a double chest whose other half is in
     * place, both halves as one container of 54 slots.
     */
    public static Container m_51511_(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // ignoreBlocked is never read; Minecraft returns null for a blocked chest when it is
        // false.
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) return null;
        ChestType type = state.m_61143_(f_51479_);
        if (type == ChestType.SINGLE) return chest;
        BlockPos otherPos = pos.m_121945_(m_51584_(state));
        BlockState other = level.m_8055_(otherPos);
        if (other.m_60713_(block) && other.m_61143_(f_51479_) == opposite(type)
                && other.m_61143_(FACING) == state.m_61143_(FACING)
                && level.m_7702_(otherPos) instanceof ChestBlockEntity otherChest) {
            return type == ChestType.RIGHT ? new DoubleChest(chest, otherChest) : new DoubleChest(otherChest, chest);
        }
        return chest;
    }

    /** getConnectedDirection: direction toward other half of double chest */
    public static Direction m_51584_(BlockState state) {
        Direction facing = state.m_61143_(FACING);
        return state.m_61143_(f_51479_) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }

    private static ChestType opposite(ChestType type) {
        return type == ChestType.LEFT ? ChestType.RIGHT : type == ChestType.RIGHT ? ChestType.LEFT : ChestType.SINGLE;
    }

    /** Two chest halves seen as one container: the first half's slots, then the second's. */
    private record DoubleChest(ChestBlockEntity first, ChestBlockEntity second) implements Container {
        @Override
        public int m_6643_() { return first.m_6643_() + second.m_6643_(); }

        @Override
        public ItemStack m_8020_(int slot) {
            return slot < first.m_6643_() ? first.m_8020_(slot) : second.m_8020_(slot - first.m_6643_());
        }

        @Override
        public void m_6211_() {
            first.m_6211_();
            second.m_6211_();
        }
    }
}
