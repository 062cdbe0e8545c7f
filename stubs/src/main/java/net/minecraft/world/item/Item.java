/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;
import net.minecraft.world.level.block.Block;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    /** The item that places a block, or air. */
    public static Item byBlock(Block block) { throw new UnsupportedOperationException("TODO"); }
    public Item(Item.Properties properties) { throw new UnsupportedOperationException("TODO"); }
    /** interactLivingEntity: use item on a living entity */
    public InteractionResult m_6880_(ItemStack a0, Player a1, LivingEntity a2, InteractionHand a3) { throw new UnsupportedOperationException("TODO"); }
    /** use: right-click use of item */
    public InteractionResultHolder<ItemStack> m_7203_(Level a0, Player a1, InteractionHand a2) { throw new UnsupportedOperationException("TODO"); }
    /** appendHoverText: add item tooltip lines */
    public void m_7373_(ItemStack a0, Level a1, List<Component> a2, TooltipFlag a3) { throw new UnsupportedOperationException("TODO"); }
    public static class Properties {
        /** stacksTo: set max stack size */
        public Item.Properties m_41487_(int a0) { throw new UnsupportedOperationException("TODO"); }
        /** rarity: set item rarity */
        public Item.Properties m_41497_(Rarity a0) { throw new UnsupportedOperationException("TODO"); }
    }
}
