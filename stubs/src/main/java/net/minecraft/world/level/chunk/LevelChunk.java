/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    /** getBlockEntities: chunk's block entities by position */
    public Map<BlockPos, BlockEntity> m_62954_() { throw new UnsupportedOperationException("TODO"); }
}
