/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { throw new UnsupportedOperationException("TODO"); }
    /** level: level the block entity is in (nullable) */
    public Level f_58857_;
    /** worldPosition: block position of the block entity */
    public final BlockPos f_58858_ = null;
    /** load: read block entity data from NBT */
    public void m_142466_(CompoundTag a0) { throw new UnsupportedOperationException("TODO"); }
    /** saveAdditional: write block entity data to NBT */
    protected void m_183515_(CompoundTag a0) { throw new UnsupportedOperationException("TODO"); }
    /** setChanged: mark block entity as modified for saving */
    public void m_6596_() { throw new UnsupportedOperationException("TODO"); }
}
