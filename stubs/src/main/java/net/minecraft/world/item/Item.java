/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** An item type: stack size, durability, rarity, and what using it does (nothing by default). */
public class Item {
    /** Block -> the item that places it, filled by each BlockItem. */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
    }

    /** The item that places a block, or air. */
    public static Item byBlock(Block block) {
        Item item = BY_BLOCK.get(block);
        return item != null ? item : Items.AIR;
    }

    /** The registry id of this item (minecraft:air when it is not registered). */
    public ResourceLocation getId() { return ForgeRegistries.ITEMS.getKey(this); }

    /** The translation key: item.namespace.path. */
    public String getDescriptionId() {
        ResourceLocation id = getId();
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** The name a stack of this item shows without a custom name. */
    public Component getName(ItemStack stack) { return Component.m_237115_(getDescriptionId()); }

    public int getMaxStackSize() { return maxStackSize; }

    /** Uses before breaking; 0 for items that do not wear out. */
    public int getMaxDamage() { return maxDamage; }

    public boolean canBeDepleted() { return maxDamage > 0; }

    public Rarity getRarity() { return rarity; }

    /** interactLivingEntity: use item on a living entity */
    public InteractionResult m_6880_(ItemStack a0, Player a1, LivingEntity a2, InteractionHand a3) { return InteractionResult.PASS; }
    /** use: right-click use of item; passes with the held stack by default */
    public InteractionResultHolder<ItemStack> m_7203_(Level a0, Player a1, InteractionHand a2) {
        // This always passes, while Minecraft's Item.use starts eating when the item is food.
        return InteractionResultHolder.pass(a1.m_21120_(a2));
    }
    /** appendHoverText: add item tooltip lines; none by default */
    public void m_7373_(ItemStack a0, Level a1, List<Component> a2, TooltipFlag a3) { }

    @Override
    public String toString() {
        ResourceLocation id = getId();
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;

        /** stacksTo: set max stack size */
        public Item.Properties m_41487_(int a0) {
            this.maxStackSize = a0;
            return this;
        }
        /** rarity: set item rarity */
        public Item.Properties m_41497_(Rarity a0) {
            this.rarity = a0;
            return this;
        }
        /** durability: uses before the item breaks; such items stack to 1. */
        public Item.Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
