/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A right-click on a block with an item: who, with which hand and stack, where and on which face. */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    /** The player's click with the stack in the given hand. */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.hitResult = hitResult;
    }

    protected final BlockHitResult getHitResult() { return hitResult; }

    /** The clicked block. */
    public BlockPos getClickedPos() { return hitResult.m_82425_(); }

    /** The face of the clicked block. */
    public Direction getClickedFace() { return hitResult.m_82434_(); }

    public Level getLevel() { return level; }

    /** The player, or null for a click by a machine. */
    public Player getPlayer() { return player; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemInHand() { return itemStack; }

    /** getHorizontalDirection: player's horizontal facing direction (north without a player) */
    public Direction m_8125_() { return player == null ? Direction.NORTH : player.m_6350_(); }
}
