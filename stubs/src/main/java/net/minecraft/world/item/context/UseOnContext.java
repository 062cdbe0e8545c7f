/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

/** A right-click on a block with an item; only the clicking player's facing is asked for here. */
public class UseOnContext {
    private final Player player;

    /**
     * A null player is kept here, and asking the facing then throws. The game answers NORTH when
     * there is no player.
     */
    public UseOnContext(Player player) { this.player = player; }

    /** getHorizontalDirection: player's horizontal facing direction */
    public Direction m_8125_() { return player.m_6350_(); }
}
