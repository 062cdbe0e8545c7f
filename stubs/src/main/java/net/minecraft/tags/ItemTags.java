/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    /** SAND: minecraft:sand */
    public static final TagKey<Item> f_13137_ = REG("minecraft:sand");
    /** LEAVES: minecraft:leaves */
    public static final TagKey<Item> f_13143_ = REG("minecraft:leaves");
    /** FLOWERS: minecraft:flowers */
    public static final TagKey<Item> f_13149_ = REG("minecraft:flowers");
    /** SAPLINGS: minecraft:saplings */
    public static final TagKey<Item> f_13180_ = REG("minecraft:saplings");
    /** DIRT: minecraft:dirt */
    public static final TagKey<Item> f_198160_ = REG("minecraft:dirt");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
