/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of block: its properties, its states and its default state. */
public class Block extends BlockBehaviour {
    /** Numeric ids of every block state made so far, in the order they were made. */
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    /** stateDefinition: the block's definition of properties and possible states */
    public final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        // Ids follow construction order and include unregistered blocks; Minecraft numbers only
        // the states of registered blocks.
        synchronized (STATE_IDS) {
            for (BlockState state : f_49792_.getPossibleStates()) STATE_IDS.put(state, STATE_IDS.size());
        }
        m_49959_(f_49792_.m_61090_());
    }

    /** animateTick: client-side random display tick (particles); a plain block shows none */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** box: voxel shape box from pixel coordinates (0..16) */
    public static VoxelShape m_49796_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    /** getId: numeric id of a block state (0 for none) */
    public static int m_49956_(BlockState state) {
        if (state == null) return 0;
        synchronized (STATE_IDS) {
            Integer id = STATE_IDS.get(state);
            return id == null ? 0 : id;
        }
    }

    /** registerDefaultState: set block's default state */
    public void m_49959_(BlockState state) { this.defaultState = state; }

    /** defaultBlockState: block's default state */
    public BlockState m_49966_() { return defaultState; }

    /** getStateForPlacement: block state to place for context; the default state */
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /** createBlockStateDefinition: register block state properties; a plain block has none */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** The id this block is registered under, or null when it is not registered. */
    public ResourceLocation registryId() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id != null && ForgeRegistries.BLOCKS.getValue(id) == this ? id : null;
    }

    @Override
    public String toString() {
        ResourceLocation id = registryId();
        return "Block{" + (id != null ? id : "unregistered") + "}";
    }
}
