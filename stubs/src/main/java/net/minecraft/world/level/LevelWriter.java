/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    /** destroyBlock: break block, optionally dropping items, attributed to entity */
    public boolean m_46953_(BlockPos a0, boolean a1, Entity a2);
    /** destroyBlock: break block, optionally dropping items */
    public boolean m_46961_(BlockPos a0, boolean a1);
    /** removeBlock: remove block, replacing with air/fluid */
    public boolean m_7471_(BlockPos a0, boolean a1);
    /** setBlock: set block state with update flags */
    public boolean m_7731_(BlockPos a0, BlockState a1, int a2);
    /** addFreshEntity: spawn entity into world */
    public boolean m_7967_(Entity a0);
}
