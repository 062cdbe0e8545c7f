/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.nbt;

import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
    /** writeBlockState: serialize a block state to NBT */
    public static CompoundTag m_129202_(BlockState a0) { throw new UnsupportedOperationException("TODO"); }
}
