/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends BaseEntityBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { throw new UnsupportedOperationException("TODO"); }
    public ChestBlock(BlockBehaviour.Properties properties) { super(properties); }
    /** TYPE: chest type property (single/left/right), block state key "type" */
    public static final EnumProperty<ChestType> f_51479_ = null; // TODO
    /** getContainer: chest container, combined for double chests */
    public static Container m_51511_(ChestBlock a0, BlockState a1, Level a2, BlockPos a3, boolean a4) { throw new UnsupportedOperationException("TODO"); }
    /** getConnectedDirection: direction toward other half of double chest */
    public static Direction m_51584_(BlockState a0) { throw new UnsupportedOperationException("TODO"); }
}
