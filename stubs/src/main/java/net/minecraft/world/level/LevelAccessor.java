/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    /** levelEvent: trigger a world event (sound/particles) by id */
    public void m_46796_(int a0, BlockPos a1, int a2);
}
