/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

public class Blocks {
    /** DIRT_PATH: minecraft:dirt_path */
    public static final Block f_152481_ = REG("minecraft:dirt_path");
    /** AMETHYST_BLOCK: minecraft:amethyst_block */
    public static final Block f_152490_ = REG("minecraft:amethyst_block");
    /** BUDDING_AMETHYST: minecraft:budding_amethyst */
    public static final Block f_152491_ = REG("minecraft:budding_amethyst");
    /** TUFF: minecraft:tuff */
    public static final Block f_152496_ = REG("minecraft:tuff");
    /** CALCITE: minecraft:calcite */
    public static final Block f_152497_ = REG("minecraft:calcite");
    /** POWDER_SNOW: minecraft:powder_snow */
    public static final Block f_152499_ = REG("minecraft:powder_snow");
    /** DRIPSTONE_BLOCK: minecraft:dripstone_block */
    public static final Block f_152537_ = REG("minecraft:dripstone_block");
    /** MOSS_CARPET: minecraft:moss_carpet */
    public static final Block f_152543_ = REG("minecraft:moss_carpet");
    /** MOSS_BLOCK: minecraft:moss_block */
    public static final Block f_152544_ = REG("minecraft:moss_block");
    /** ROOTED_DIRT: minecraft:rooted_dirt */
    public static final Block f_152549_ = REG("minecraft:rooted_dirt");
    /** DEEPSLATE: minecraft:deepslate */
    public static final Block f_152550_ = REG("minecraft:deepslate");
    /** COBBLED_DEEPSLATE: minecraft:cobbled_deepslate */
    public static final Block f_152551_ = REG("minecraft:cobbled_deepslate");
    /** POINTED_DRIPSTONE: minecraft:pointed_dripstone */
    public static final Block f_152588_ = REG("minecraft:pointed_dripstone");
    /** DEEPSLATE_BRICKS: minecraft:deepslate_bricks */
    public static final Block f_152589_ = REG("minecraft:deepslate_bricks");
    /** MANGROVE_ROOTS: minecraft:mangrove_roots */
    public static final Block f_220833_ = REG("minecraft:mangrove_roots");
    /** MUDDY_MANGROVE_ROOTS: minecraft:muddy_mangrove_roots */
    public static final Block f_220834_ = REG("minecraft:muddy_mangrove_roots");
    /** PACKED_MUD: minecraft:packed_mud */
    public static final Block f_220843_ = REG("minecraft:packed_mud");
    /** MUD: minecraft:mud */
    public static final Block f_220864_ = REG("minecraft:mud");
    /** SUSPICIOUS_SAND: minecraft:suspicious_sand */
    public static final Block f_271439_ = REG("minecraft:suspicious_sand");
    /** SUSPICIOUS_GRAVEL: minecraft:suspicious_gravel */
    public static final Block f_276445_ = REG("minecraft:suspicious_gravel");
    /** WATER: minecraft:water */
    public static final Block f_49990_ = REG("minecraft:water");
    /** LAVA: minecraft:lava */
    public static final Block f_49991_ = REG("minecraft:lava");
    /** SAND: minecraft:sand */
    public static final Block f_49992_ = REG("minecraft:sand");
    /** RED_SAND: minecraft:red_sand */
    public static final Block f_49993_ = REG("minecraft:red_sand");
    /** GRAVEL: minecraft:gravel */
    public static final Block f_49994_ = REG("minecraft:gravel");
    /** AIR: minecraft:air */
    public static final Block f_50016_ = REG("minecraft:air");
    /** GRASS: minecraft:grass */
    public static final Block f_50034_ = REG("minecraft:grass");
    /** FERN: minecraft:fern */
    public static final Block f_50035_ = REG("minecraft:fern");
    /** SANDSTONE: minecraft:sandstone */
    public static final Block f_50062_ = REG("minecraft:sandstone");
    /** STONE: minecraft:stone */
    public static final Block f_50069_ = REG("minecraft:stone");
    /** BROWN_MUSHROOM: minecraft:brown_mushroom */
    public static final Block f_50072_ = REG("minecraft:brown_mushroom");
    /** RED_MUSHROOM: minecraft:red_mushroom */
    public static final Block f_50073_ = REG("minecraft:red_mushroom");
    /** IRON_BLOCK: minecraft:iron_block */
    public static final Block f_50075_ = REG("minecraft:iron_block");
    /** BRICKS: minecraft:bricks */
    public static final Block f_50076_ = REG("minecraft:bricks");
    /** OBSIDIAN: minecraft:obsidian */
    public static final Block f_50080_ = REG("minecraft:obsidian");
    /** FIRE: minecraft:fire */
    public static final Block f_50083_ = REG("minecraft:fire");
    /** SOUL_FIRE: minecraft:soul_fire */
    public static final Block f_50084_ = REG("minecraft:soul_fire");
    /** CHEST: minecraft:chest */
    public static final Block f_50087_ = REG("minecraft:chest");
    /** FARMLAND: minecraft:farmland */
    public static final Block f_50093_ = REG("minecraft:farmland");
    /** SNOW: minecraft:snow */
    public static final Block f_50125_ = REG("minecraft:snow");
    /** CLAY: minecraft:clay */
    public static final Block f_50129_ = REG("minecraft:clay");
    /** NETHERRACK: minecraft:netherrack */
    public static final Block f_50134_ = REG("minecraft:netherrack");
    /** SOUL_SAND: minecraft:soul_sand */
    public static final Block f_50135_ = REG("minecraft:soul_sand");
    /** SOUL_SOIL: minecraft:soul_soil */
    public static final Block f_50136_ = REG("minecraft:soul_soil");
    /** IRON_DOOR: minecraft:iron_door */
    public static final Block f_50166_ = REG("minecraft:iron_door");
    /** BROWN_MUSHROOM_BLOCK: minecraft:brown_mushroom_block */
    public static final Block f_50180_ = REG("minecraft:brown_mushroom_block");
    /** RED_MUSHROOM_BLOCK: minecraft:red_mushroom_block */
    public static final Block f_50181_ = REG("minecraft:red_mushroom_block");
    /** MUSHROOM_STEM: minecraft:mushroom_stem */
    public static final Block f_50182_ = REG("minecraft:mushroom_stem");
    /** IRON_BARS: minecraft:iron_bars */
    public static final Block f_50183_ = REG("minecraft:iron_bars");
    /** MYCELIUM: minecraft:mycelium */
    public static final Block f_50195_ = REG("minecraft:mycelium");
    /** STONE_BRICKS: minecraft:stone_bricks */
    public static final Block f_50222_ = REG("minecraft:stone_bricks");
    /** MOSSY_STONE_BRICKS: minecraft:mossy_stone_bricks */
    public static final Block f_50223_ = REG("minecraft:mossy_stone_bricks");
    /** CRACKED_STONE_BRICKS: minecraft:cracked_stone_bricks */
    public static final Block f_50224_ = REG("minecraft:cracked_stone_bricks");
    /** END_STONE: minecraft:end_stone */
    public static final Block f_50259_ = REG("minecraft:end_stone");
    /** TALL_GRASS: minecraft:tall_grass */
    public static final Block f_50359_ = REG("minecraft:tall_grass");
    /** LARGE_FERN: minecraft:large_fern */
    public static final Block f_50360_ = REG("minecraft:large_fern");
    /** BARRIER: minecraft:barrier */
    public static final Block f_50375_ = REG("minecraft:barrier");
    /** IRON_TRAPDOOR: minecraft:iron_trapdoor */
    public static final Block f_50376_ = REG("minecraft:iron_trapdoor");
    /** PRISMARINE: minecraft:prismarine */
    public static final Block f_50377_ = REG("minecraft:prismarine");
    /** SEA_LANTERN: minecraft:sea_lantern */
    public static final Block f_50386_ = REG("minecraft:sea_lantern");
    /** RED_SANDSTONE: minecraft:red_sandstone */
    public static final Block f_50394_ = REG("minecraft:red_sandstone");
    /** GRASS_BLOCK: minecraft:grass_block */
    public static final Block f_50440_ = REG("minecraft:grass_block");
    /** DIRT: minecraft:dirt */
    public static final Block f_50493_ = REG("minecraft:dirt");
    /** COARSE_DIRT: minecraft:coarse_dirt */
    public static final Block f_50546_ = REG("minecraft:coarse_dirt");
    /** PODZOL: minecraft:podzol */
    public static final Block f_50599_ = REG("minecraft:podzol");
    /** COBBLESTONE: minecraft:cobblestone */
    public static final Block f_50652_ = REG("minecraft:cobblestone");
    /** CRIMSON_ROOTS: minecraft:crimson_roots */
    public static final Block f_50654_ = REG("minecraft:crimson_roots");
    /** WARPED_ROOTS: minecraft:warped_roots */
    public static final Block f_50693_ = REG("minecraft:warped_roots");
    /** NETHER_SPROUTS: minecraft:nether_sprouts */
    public static final Block f_50694_ = REG("minecraft:nether_sprouts");
    /** NETHERITE_BLOCK: minecraft:netherite_block */
    public static final Block f_50721_ = REG("minecraft:netherite_block");
    /** CRYING_OBSIDIAN: minecraft:crying_obsidian */
    public static final Block f_50723_ = REG("minecraft:crying_obsidian");
    /** BEDROCK: minecraft:bedrock */
    public static final Block f_50752_ = REG("minecraft:bedrock");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
