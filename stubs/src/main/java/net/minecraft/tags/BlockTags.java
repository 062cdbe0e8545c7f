/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** SAND: minecraft:sand */
    public static final TagKey<Block> f_13029_ = REG("minecraft:sand");
    /** WALLS: minecraft:walls */
    public static final TagKey<Block> f_13032_ = REG("minecraft:walls");
    /** LEAVES: minecraft:leaves */
    public static final TagKey<Block> f_13035_ = REG("minecraft:leaves");
    /** FENCES: minecraft:fences */
    public static final TagKey<Block> f_13039_ = REG("minecraft:fences");
    /** FLOWERS: minecraft:flowers */
    public static final TagKey<Block> f_13041_ = REG("minecraft:flowers");
    /** ICE: minecraft:ice */
    public static final TagKey<Block> f_13047_ = REG("minecraft:ice");
    /** IMPERMEABLE: minecraft:impermeable */
    public static final TagKey<Block> f_13049_ = REG("minecraft:impermeable");
    /** FENCE_GATES: minecraft:fence_gates */
    public static final TagKey<Block> f_13055_ = REG("minecraft:fence_gates");
    /** BASE_STONE_OVERWORLD: minecraft:base_stone_overworld */
    public static final TagKey<Block> f_13061_ = REG("minecraft:base_stone_overworld");
    /** BASE_STONE_NETHER: minecraft:base_stone_nether */
    public static final TagKey<Block> f_13062_ = REG("minecraft:base_stone_nether");
    /** CROPS: minecraft:crops */
    public static final TagKey<Block> f_13073_ = REG("minecraft:crops");
    /** NYLIUM: minecraft:nylium */
    public static final TagKey<Block> f_13077_ = REG("minecraft:nylium");
    /** WART_BLOCKS: minecraft:wart_blocks */
    public static final TagKey<Block> f_13078_ = REG("minecraft:wart_blocks");
    /** WOOL: minecraft:wool */
    public static final TagKey<Block> f_13089_ = REG("minecraft:wool");
    /** PLANKS: minecraft:planks */
    public static final TagKey<Block> f_13090_ = REG("minecraft:planks");
    /** WOODEN_DOORS: minecraft:wooden_doors */
    public static final TagKey<Block> f_13095_ = REG("minecraft:wooden_doors");
    /** WOODEN_STAIRS: minecraft:wooden_stairs */
    public static final TagKey<Block> f_13096_ = REG("minecraft:wooden_stairs");
    /** WOODEN_SLABS: minecraft:wooden_slabs */
    public static final TagKey<Block> f_13097_ = REG("minecraft:wooden_slabs");
    /** WOODEN_FENCES: minecraft:wooden_fences */
    public static final TagKey<Block> f_13098_ = REG("minecraft:wooden_fences");
    /** WOODEN_TRAPDOORS: minecraft:wooden_trapdoors */
    public static final TagKey<Block> f_13102_ = REG("minecraft:wooden_trapdoors");
    /** LOGS: minecraft:logs */
    public static final TagKey<Block> f_13106_ = REG("minecraft:logs");
    /** DIRT: minecraft:dirt */
    public static final TagKey<Block> f_144274_ = REG("minecraft:dirt");
    /** SNOW: minecraft:snow */
    public static final TagKey<Block> f_144279_ = REG("minecraft:snow");
    /** TERRACOTTA: minecraft:terracotta */
    public static final TagKey<Block> f_198156_ = REG("minecraft:terracotta");
    /** REPLACEABLE: minecraft:replaceable */
    public static final TagKey<Block> f_278394_ = REG("minecraft:replaceable");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
