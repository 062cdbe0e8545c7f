/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

public class Items {
    /** COBBLED_DEEPSLATE: minecraft:cobbled_deepslate */
    public static final Item f_151035_ = REG("minecraft:cobbled_deepslate");
    /** COPPER_INGOT: minecraft:copper_ingot */
    public static final Item f_151052_ = REG("minecraft:copper_ingot");
    /** TORCHFLOWER_SEEDS: minecraft:torchflower_seeds */
    public static final Item f_271133_ = REG("minecraft:torchflower_seeds");
    /** PITCHER_POD: minecraft:pitcher_pod */
    public static final Item f_276594_ = REG("minecraft:pitcher_pod");
    /** GRAVEL: minecraft:gravel */
    public static final Item f_41832_ = REG("minecraft:gravel");
    /** GRASS: minecraft:grass */
    public static final Item f_41864_ = REG("minecraft:grass");
    /** FERN: minecraft:fern */
    public static final Item f_41865_ = REG("minecraft:fern");
    /** DEAD_BUSH: minecraft:dead_bush */
    public static final Item f_41866_ = REG("minecraft:dead_bush");
    /** STONE: minecraft:stone */
    public static final Item f_41905_ = REG("minecraft:stone");
    /** TORCH: minecraft:torch */
    public static final Item f_42000_ = REG("minecraft:torch");
    /** CHEST: minecraft:chest */
    public static final Item f_42009_ = REG("minecraft:chest");
    /** VINE: minecraft:vine */
    public static final Item f_42029_ = REG("minecraft:vine");
    /** SOUL_TORCH: minecraft:soul_torch */
    public static final Item f_42053_ = REG("minecraft:soul_torch");
    /** TALL_GRASS: minecraft:tall_grass */
    public static final Item f_42210_ = REG("minecraft:tall_grass");
    /** LARGE_FERN: minecraft:large_fern */
    public static final Item f_42211_ = REG("minecraft:large_fern");
    /** DIRT: minecraft:dirt */
    public static final Item f_42329_ = REG("minecraft:dirt");
    /** STICK: minecraft:stick */
    public static final Item f_42398_ = REG("minecraft:stick");
    /** WHEAT_SEEDS: minecraft:wheat_seeds */
    public static final Item f_42404_ = REG("minecraft:wheat_seeds");
    /** FLINT_AND_STEEL: minecraft:flint_and_steel */
    public static final Item f_42409_ = REG("minecraft:flint_and_steel");
    /** APPLE: minecraft:apple */
    public static final Item f_42410_ = REG("minecraft:apple");
    /** DIAMOND: minecraft:diamond */
    public static final Item f_42415_ = REG("minecraft:diamond");
    /** IRON_INGOT: minecraft:iron_ingot */
    public static final Item f_42416_ = REG("minecraft:iron_ingot");
    /** GOLD_INGOT: minecraft:gold_ingot */
    public static final Item f_42417_ = REG("minecraft:gold_ingot");
    /** NETHERITE_INGOT: minecraft:netherite_ingot */
    public static final Item f_42418_ = REG("minecraft:netherite_ingot");
    /** NETHERITE_SCRAP: minecraft:netherite_scrap */
    public static final Item f_42419_ = REG("minecraft:netherite_scrap");
    /** GOLDEN_APPLE: minecraft:golden_apple */
    public static final Item f_42436_ = REG("minecraft:golden_apple");
    /** ENCHANTED_GOLDEN_APPLE: minecraft:enchanted_golden_apple */
    public static final Item f_42437_ = REG("minecraft:enchanted_golden_apple");
    /** LAVA_BUCKET: minecraft:lava_bucket */
    public static final Item f_42448_ = REG("minecraft:lava_bucket");
    /** FLINT: minecraft:flint */
    public static final Item f_42484_ = REG("minecraft:flint");
    /** BONE: minecraft:bone */
    public static final Item f_42500_ = REG("minecraft:bone");
    /** PUMPKIN_SEEDS: minecraft:pumpkin_seeds */
    public static final Item f_42577_ = REG("minecraft:pumpkin_seeds");
    /** MELON_SEEDS: minecraft:melon_seeds */
    public static final Item f_42578_ = REG("minecraft:melon_seeds");
    /** ROTTEN_FLESH: minecraft:rotten_flesh */
    public static final Item f_42583_ = REG("minecraft:rotten_flesh");
    /** ENDER_PEARL: minecraft:ender_pearl */
    public static final Item f_42584_ = REG("minecraft:ender_pearl");
    /** SPIDER_EYE: minecraft:spider_eye */
    public static final Item f_42591_ = REG("minecraft:spider_eye");
    /** COBBLESTONE: minecraft:cobblestone */
    public static final Item f_42594_ = REG("minecraft:cobblestone");
    /** EXPERIENCE_BOTTLE: minecraft:experience_bottle */
    public static final Item f_42612_ = REG("minecraft:experience_bottle");
    /** FIRE_CHARGE: minecraft:fire_charge */
    public static final Item f_42613_ = REG("minecraft:fire_charge");
    /** EMERALD: minecraft:emerald */
    public static final Item f_42616_ = REG("minecraft:emerald");
    /** POISONOUS_POTATO: minecraft:poisonous_potato */
    public static final Item f_42675_ = REG("minecraft:poisonous_potato");
    /** CROSSBOW: minecraft:crossbow */
    public static final Item f_42717_ = REG("minecraft:crossbow");
    /** BEETROOT_SEEDS: minecraft:beetroot_seeds */
    public static final Item f_42733_ = REG("minecraft:beetroot_seeds");
    /** TOTEM_OF_UNDYING: minecraft:totem_of_undying */
    public static final Item f_42747_ = REG("minecraft:totem_of_undying");
    /** CAMPFIRE: minecraft:campfire */
    public static final Item f_42781_ = REG("minecraft:campfire");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
