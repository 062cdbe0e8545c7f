/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Vanilla item tags; an item is in one when it places a block of the block tag of the same name. */
public class ItemTags {
    /** SAND: minecraft:sand */
    public static final TagKey<Item> f_13137_ = REG("minecraft:sand", BlockTags.f_13029_);
    /** LEAVES: minecraft:leaves */
    public static final TagKey<Item> f_13143_ = REG("minecraft:leaves", BlockTags.f_13035_);
    /** FLOWERS: minecraft:flowers */
    public static final TagKey<Item> f_13149_ = REG("minecraft:flowers", BlockTags.f_13041_);
    /** SAPLINGS: minecraft:saplings */
    public static final TagKey<Item> f_13180_ = REG("minecraft:saplings", BlockTags.SAPLINGS);
    /** DIRT: minecraft:dirt */
    public static final TagKey<Item> f_198160_ = REG("minecraft:dirt", BlockTags.f_144274_);

    /**
     * Items derive from the block tag here; Minecraft's item tags are separate data lists.
     */
    private static TagKey<Item> REG(String id, TagKey<Block> blocks) {
        return new TagKey<>(new ResourceLocation("item"), new ResourceLocation(id),
                item -> item instanceof BlockItem blockItem && blocks.contains(blockItem.m_40614_()));
    }
}
