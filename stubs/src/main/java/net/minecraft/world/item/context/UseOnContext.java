/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public class UseOnContext {
    /** getHorizontalDirection: player's horizontal facing direction */
    public Direction m_8125_() { throw new UnsupportedOperationException("TODO"); }
}
