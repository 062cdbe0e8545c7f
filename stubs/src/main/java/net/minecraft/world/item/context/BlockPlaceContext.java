/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * Placing a block from a click: the block goes into the clicked position when that block can be
 * replaced (grass, air...), otherwise next to it on the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.relativePos = context.getClickedPos().m_121945_(context.getClickedFace());
        this.replaceClicked = context.getLevel().m_8055_(context.getClickedPos()).m_247087_();
    }

    /** Where the block goes. */
    @Override
    public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }

    /** Whether the target position can take the block. */
    public boolean canPlace() { return replaceClicked || getLevel().m_8055_(relativePos).m_247087_(); }
}
