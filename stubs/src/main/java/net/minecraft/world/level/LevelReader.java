/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    /** getBiome: biome at a block position */
    public Holder<Biome> m_204166_(BlockPos a0);
    /** hasChunkAt: whether chunk containing position is loaded */
    public boolean m_46805_(BlockPos a0);
    /** getHeight: heightmap surface Y at x,z */
    public int m_6924_(Heightmap.Types a0, int a1, int a2);
    /** hasChunk: whether chunk at chunk coords is loaded */
    public boolean m_7232_(int a0, int a1);
}
