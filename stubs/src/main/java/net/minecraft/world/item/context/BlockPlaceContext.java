/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;

/** Placing a block from a click, as a block's getStateForPlacement sees it. */
public class BlockPlaceContext extends UseOnContext {
    /**
     * Built from the player alone here; the game's context also carries the hand, the stack and
     * the hit.
     */
    public BlockPlaceContext(Player player) { super(player); }
}
