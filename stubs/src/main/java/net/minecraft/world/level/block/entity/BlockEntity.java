/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data kept at one block position (a chest's items); the level makes and drops it with its block. */
public class BlockEntity {
    private final BlockEntityType<?> type;

    /**
     * The state is not kept, unlike Minecraft, which stores it as blockState.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
    }

    /** level: level the block entity is in (nullable) */
    public Level f_58857_;
    /** worldPosition: block position of the block entity */
    public final BlockPos f_58858_;

    /** load: read block entity data from NBT; the base keeps nothing */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional: write block entity data to NBT; the base writes nothing */
    protected void m_183515_(CompoundTag tag) {
    }

    /**
     * setChanged: mark block entity as modified for saving; the stand-in writes no save files and
     * saveWithoutMetadata always reads the current data, so there is nothing to mark.
     */
    public void m_6596_() {
    }

    public BlockEntityType<?> getType() { return type; }

    /** The block entity's own data. */
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
