/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;

import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    /** Right-click with this stack in hand. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { throw new UnsupportedOperationException("TODO"); }

    /** Right-click on a living entity with this stack in hand. */
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { throw new UnsupportedOperationException("TODO"); }

    /** The hover name and the item's tooltip lines. */
    public List<Component> getTooltipLines(Level level) { throw new UnsupportedOperationException("TODO"); }
    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { throw new UnsupportedOperationException("TODO"); }
    /** EMPTY: shared empty item stack constant */
    public static final ItemStack f_41583_ = null; // TODO
    /** is: whether stack is of given item */
    public boolean m_150930_(Item a0) { throw new UnsupportedOperationException("TODO"); }
    /** isSameItemSameTags: same item and same NBT tags */
    public static boolean m_150942_(ItemStack a0, ItemStack a1) { throw new UnsupportedOperationException("TODO"); }
    /** is: whether stack's item is in item tag */
    public boolean m_204117_(TagKey<Item> a0) { throw new UnsupportedOperationException("TODO"); }
    /** copyWithCount: copy of stack with given count */
    public ItemStack m_255036_(int a0) { throw new UnsupportedOperationException("TODO"); }
    /** getCount: number of items in stack */
    public int m_41613_() { throw new UnsupportedOperationException("TODO"); }
    /** isEmpty: whether stack is empty */
    public boolean m_41619_() { throw new UnsupportedOperationException("TODO"); }
    /** hurtAndBreak: damage item, run callback when it breaks */
    public <T extends LivingEntity> void m_41622_(int a0, T a1, Consumer<T> a2) { throw new UnsupportedOperationException("TODO"); }
    /** setHoverName: set custom display name of stack */
    public ItemStack m_41714_(Component a0) { throw new UnsupportedOperationException("TODO"); }
    /** getItem: item type of the stack */
    public Item m_41720_() { throw new UnsupportedOperationException("TODO"); }
    /** getMaxStackSize: maximum stack size for this item */
    public int m_41741_() { throw new UnsupportedOperationException("TODO"); }
    /** grow: increase stack count */
    public void m_41769_(int a0) { throw new UnsupportedOperationException("TODO"); }
    /** shrink: decrease stack count by amount */
    public void m_41774_(int a0) { throw new UnsupportedOperationException("TODO"); }
    /** copy: copy of the item stack */
    public ItemStack m_41777_() { throw new UnsupportedOperationException("TODO"); }
    /** hasTag: whether stack has NBT tag */
    public boolean m_41782_() { throw new UnsupportedOperationException("TODO"); }
    /** getTag: stack's NBT tag or null */
    public CompoundTag m_41783_() { throw new UnsupportedOperationException("TODO"); }
    /** getOrCreateTag: stack's NBT tag, creating it if absent */
    public CompoundTag m_41784_() { throw new UnsupportedOperationException("TODO"); }
}
