/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A stack of one item: the item, a count and an optional NBT tag (custom name under
 * display/Name as JSON text, wear under Damage). A stack with no item, air or a count of 0 or less
 * is empty.
 */
public final class ItemStack {
    /** EMPTY: shared empty item stack constant */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Right-click with this stack in hand. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    /** Right-click on a living entity with this stack in hand. */
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
        return m_41720_().m_6880_(this, player, target, hand);
    }

    /** The hover name (in the rarity colour, italic when custom) and the item's tooltip lines. */
    public List<Component> getTooltipLines(Level level) {
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.m_237113_("").m_7220_(getHoverName()).m_130944_(m_41720_().getRarity().color);
        if (hasCustomHoverName()) name.m_130944_(ChatFormatting.ITALIC);
        lines.add(name);
        // Only the name and the item's own lines; Minecraft also adds enchantments, attribute
        // modifiers and other sections.
        m_41720_().m_7373_(this, level, lines, TooltipFlag.NORMAL);
        return lines;
    }

    /** The custom name from display/Name, else the item's translated name. */
    public Component getHoverName() {
        if (tag != null && tag.m_128469_("display").contains("Name", Tag.TAG_STRING)) {
            MutableComponent custom = Component.Serializer.fromJson(tag.m_128469_("display").getString("Name"));
            if (custom != null) return custom;
        }
        return m_41720_().getName(this);
    }

    public boolean hasCustomHoverName() {
        return tag != null && tag.m_128469_("display").contains("Name", Tag.TAG_STRING);
    }

    public void setCount(int count) { this.count = count; }

    /** Wear taken so far (the Damage tag). */
    public int getDamageValue() { return tag == null ? 0 : Math.max(0, tag.m_128451_("Damage")); }

    public void setDamageValue(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public int getMaxDamage() { return m_41720_().getMaxDamage(); }

    public boolean isDamageableItem() {
        return !m_41619_() && m_41720_().canBeDepleted() && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** Writes id, Count and tag into the compound, as stacks are saved in containers. */
    public CompoundTag save(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.putString("id", id == null ? "minecraft:air" : id.toString());
        // Minecraft always writes Count as a byte; a count outside the byte range is stored as an
        // int here.
        if (count >= Byte.MIN_VALUE && count <= Byte.MAX_VALUE) out.putByte("Count", (byte) count);
        else out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** The stack saved in a compound by {@link #save}; an unknown id gives an empty stack. */
    public static ItemStack of(CompoundTag in) {
        String id = in.getString("id");
        Item item;
        try {
            item = id.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        } catch (IllegalArgumentException e) {
            item = null;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.contains("tag", Tag.TAG_COMPOUND)) stack.tag = in.m_128469_("tag").copy();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    /** is: whether stack is of given item */
    public boolean m_150930_(Item a0) { return m_41720_() == a0; }
    /** isSameItemSameTags: same item and same NBT tags */
    public static boolean m_150942_(ItemStack a0, ItemStack a1) {
        if (!a0.m_150930_(a1.m_41720_())) return false;
        if (a0.m_41619_() && a1.m_41619_()) return true;
        return Objects.equals(a0.tag, a1.tag);
    }
    /** is: whether stack's item is in item tag */
    public boolean m_204117_(TagKey<Item> a0) { return a0.contains(m_41720_()); }
    /** copyWithCount: copy of stack with given count */
    public ItemStack m_255036_(int a0) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.setCount(a0);
        return copy;
    }
    /** getCount: number of items in stack */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** isEmpty: whether stack is empty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }
    /**
     * hurtAndBreak: adds wear to a damageable stack (not for creative players, not on the client);
     * when the wear reaches the item's durability the callback runs and the stack loses one item.
     */
    public <T extends LivingEntity> void m_41622_(int a0, T a1, Consumer<T> a2) {
        if (a1.m_9236_().m_5776_()) return;
        if (a1 instanceof Player p && p.m_150110_().instabuild) return;
        if (!isDamageableItem() || a0 <= 0) return;
        // Wear is added in full: the Unbreaking enchantment, which lowers it in Minecraft, is not
        // applied.
        int damage = getDamageValue() + a0;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            a2.accept(a1);
            m_41774_(1);
            setDamageValue(0);
        }
    }
    /** setHoverName: set custom display name of stack (null removes it) */
    public ItemStack m_41714_(Component a0) {
        if (a0 == null) {
            if (tag != null && tag.m_128441_("display")) {
                CompoundTag display = tag.m_128469_("display");
                display.m_128473_("Name");
                if (display.isEmpty()) tag.m_128473_("display");
                if (tag.isEmpty()) tag = null;
            }
            return this;
        }
        CompoundTag display = m_41784_().m_128469_("display");
        display.putString("Name", Component.Serializer.toJson(a0));
        tag.m_128365_("display", display);
        return this;
    }
    /** getItem: item type of the stack (air when empty) */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    /** getMaxStackSize: maximum stack size for this item */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }
    /** grow: increase stack count */
    public void m_41769_(int a0) { setCount(count + a0); }
    /** shrink: decrease stack count by amount */
    public void m_41774_(int a0) { m_41769_(-a0); }
    /** copy: copy of the item stack */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }
    /** hasTag: whether stack has NBT tag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.isEmpty(); }
    /** getTag: stack's NBT tag or null */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag: stack's NBT tag, creating it if absent */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** "count item-id", e.g. "3 minecraft:stone". */
    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
