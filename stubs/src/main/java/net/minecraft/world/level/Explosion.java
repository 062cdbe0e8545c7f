/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;

public class Explosion {
    public List<BlockPos> getToBlow() { throw new UnsupportedOperationException("TODO"); }
}
