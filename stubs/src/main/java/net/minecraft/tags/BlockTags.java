/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Vanilla block tags; each lists its member block ids in code. */
public class BlockTags {
    /** SAND: minecraft:sand */
    public static final TagKey<Block> f_13029_ = REG("minecraft:sand", "sand", "red_sand", "suspicious_sand");
    /** WALLS: minecraft:walls */
    public static final TagKey<Block> f_13032_ = REG("minecraft:walls", Blocks.WALLS);
    /** LEAVES: minecraft:leaves */
    public static final TagKey<Block> f_13035_ = REG("minecraft:leaves", each(Blocks.TREE_WOODS, "%s_leaves"));
    /** FENCES: minecraft:fences */
    public static final TagKey<Block> f_13039_ = REG("minecraft:fences", plus(each(Blocks.WOODS, "%s_fence"), "nether_brick_fence"));
    /** FLOWERS: minecraft:flowers */
    public static final TagKey<Block> f_13041_ = REG("minecraft:flowers", Blocks.FLOWERS);
    /** ICE: minecraft:ice */
    public static final TagKey<Block> f_13047_ = REG("minecraft:ice", "ice", "packed_ice", "blue_ice", "frosted_ice");
    /** IMPERMEABLE: minecraft:impermeable */
    public static final TagKey<Block> f_13049_ = REG("minecraft:impermeable", plus(each(Blocks.COLORS, "%s_stained_glass"), "glass", "tinted_glass"));
    /** FENCE_GATES: minecraft:fence_gates */
    public static final TagKey<Block> f_13055_ = REG("minecraft:fence_gates", each(Blocks.WOODS, "%s_fence_gate"));
    /** BASE_STONE_OVERWORLD: minecraft:base_stone_overworld */
    public static final TagKey<Block> f_13061_ = REG("minecraft:base_stone_overworld", "stone", "granite", "diorite", "andesite", "tuff", "deepslate");
    /** BASE_STONE_NETHER: minecraft:base_stone_nether */
    public static final TagKey<Block> f_13062_ = REG("minecraft:base_stone_nether", "netherrack", "basalt", "blackstone");
    /** CROPS: minecraft:crops */
    public static final TagKey<Block> f_13073_ = REG("minecraft:crops", Blocks.CROPS);
    /** NYLIUM: minecraft:nylium */
    public static final TagKey<Block> f_13077_ = REG("minecraft:nylium", "crimson_nylium", "warped_nylium");
    /** WART_BLOCKS: minecraft:wart_blocks */
    public static final TagKey<Block> f_13078_ = REG("minecraft:wart_blocks", "nether_wart_block", "warped_wart_block");
    /** WOOL: minecraft:wool */
    public static final TagKey<Block> f_13089_ = REG("minecraft:wool", each(Blocks.COLORS, "%s_wool"));
    /** PLANKS: minecraft:planks */
    public static final TagKey<Block> f_13090_ = REG("minecraft:planks", each(Blocks.WOODS, "%s_planks"));
    /** WOODEN_DOORS: minecraft:wooden_doors */
    public static final TagKey<Block> f_13095_ = REG("minecraft:wooden_doors", each(Blocks.WOODS, "%s_door"));
    /** WOODEN_STAIRS: minecraft:wooden_stairs */
    public static final TagKey<Block> f_13096_ = REG("minecraft:wooden_stairs", each(Blocks.WOODS, "%s_stairs"));
    /** WOODEN_SLABS: minecraft:wooden_slabs */
    public static final TagKey<Block> f_13097_ = REG("minecraft:wooden_slabs", each(Blocks.WOODS, "%s_slab"));
    /** WOODEN_FENCES: minecraft:wooden_fences */
    public static final TagKey<Block> f_13098_ = REG("minecraft:wooden_fences", each(Blocks.WOODS, "%s_fence"));
    /** WOODEN_TRAPDOORS: minecraft:wooden_trapdoors */
    public static final TagKey<Block> f_13102_ = REG("minecraft:wooden_trapdoors", each(Blocks.WOODS, "%s_trapdoor"));
    /** LOGS: minecraft:logs */
    public static final TagKey<Block> f_13106_ = REG("minecraft:logs", plus(each(Blocks.TREE_WOODS, "%s_log"), "crimson_stem", "warped_stem"));
    /** DIRT: minecraft:dirt */
    public static final TagKey<Block> f_144274_ = REG("minecraft:dirt", "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium",
            "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots");
    /** SNOW: minecraft:snow */
    public static final TagKey<Block> f_144279_ = REG("minecraft:snow", "snow", "snow_block", "powder_snow");
    /** TERRACOTTA: minecraft:terracotta */
    public static final TagKey<Block> f_198156_ = REG("minecraft:terracotta", plus(each(Blocks.COLORS, "%s_terracotta"), "terracotta"));
    /** REPLACEABLE: minecraft:replaceable */
    public static final TagKey<Block> f_278394_ = REG("minecraft:replaceable", Blocks.REPLACEABLE);
    /** Not a vanilla field here; backs ItemTags.SAPLINGS. */
    static final TagKey<Block> SAPLINGS = REG("minecraft:saplings", Blocks.SAPLINGS);

    private static TagKey<Block> REG(String id, String... blockIds) {
        // Membership is fixed when this class loads: a block counts only if its registry id
        // matches one listed. In the game, a block tag key carries no member list of its own; it
        // gets its members from data packs each time they are loaded.
        return TagKey.ofIds("block", id, Block::registryId, blockIds);
    }

    /** The pattern filled with each name, e.g. "%s_planks" over the wood names. */
    private static String[] each(String[] names, String pattern) {
        String[] out = new String[names.length];
        for (int i = 0; i < names.length; i++) out[i] = String.format(pattern, names[i]);
        return out;
    }

    private static String[] plus(String[] ids, String... more) {
        List<String> out = new ArrayList<>(List.of(ids));
        out.addAll(List.of(more));
        return out.toArray(String[]::new);
    }
}
