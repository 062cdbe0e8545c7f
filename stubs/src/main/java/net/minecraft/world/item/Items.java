/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla items, registered in ForgeRegistries.ITEMS under their ids when this class loads.
 * The blocks load first (Bootstrap loads them before this class); every vanilla block that has an item in the game gets a BlockItem under
 * the block's id, so {@link Item#byBlock} answers for it. Tools, armour, bows, potions and books
 * use the Item subclasses the game gives them.
 */
public class Items {
    /** Blocks that the game gives no item of their own. */
    private static final Set<String> NO_ITEM = Set.of("air", "cave_air", "void_air", "water", "lava", "fire", "soul_fire",
            "bubble_column", "moving_piston", "piston_head", "nether_portal", "end_portal", "end_gateway", "frosted_ice",
            "tripwire", "redstone_wire", "powder_snow");

    /** AIR: minecraft:air, the item of empty stacks */
    public static final Item AIR = register("minecraft:air", new Item(new Item.Properties()));
    /** COBBLED_DEEPSLATE: minecraft:cobbled_deepslate */
    public static final Item f_151035_ = blockItem("minecraft:cobbled_deepslate");
    /** COPPER_INGOT: minecraft:copper_ingot */
    public static final Item f_151052_ = item("minecraft:copper_ingot");
    /** TORCHFLOWER_SEEDS: minecraft:torchflower_seeds */
    public static final Item f_271133_ = item("minecraft:torchflower_seeds");
    /** PITCHER_POD: minecraft:pitcher_pod */
    public static final Item f_276594_ = item("minecraft:pitcher_pod");
    /** GRAVEL: minecraft:gravel */
    public static final Item f_41832_ = blockItem("minecraft:gravel");
    /** GRASS: minecraft:grass */
    public static final Item f_41864_ = blockItem("minecraft:grass");
    /** FERN: minecraft:fern */
    public static final Item f_41865_ = blockItem("minecraft:fern");
    /** DEAD_BUSH: minecraft:dead_bush */
    public static final Item f_41866_ = blockItem("minecraft:dead_bush");
    /** STONE: minecraft:stone */
    public static final Item f_41905_ = blockItem("minecraft:stone");
    /** TORCH: minecraft:torch */
    public static final Item f_42000_ = blockItem("minecraft:torch");
    /** CHEST: minecraft:chest */
    public static final Item f_42009_ = blockItem("minecraft:chest");
    /** VINE: minecraft:vine */
    public static final Item f_42029_ = blockItem("minecraft:vine");
    /** SOUL_TORCH: minecraft:soul_torch */
    public static final Item f_42053_ = blockItem("minecraft:soul_torch");
    /** TALL_GRASS: minecraft:tall_grass */
    public static final Item f_42210_ = blockItem("minecraft:tall_grass");
    /** LARGE_FERN: minecraft:large_fern */
    public static final Item f_42211_ = blockItem("minecraft:large_fern");
    /** DIRT: minecraft:dirt */
    public static final Item f_42329_ = blockItem("minecraft:dirt");
    /** STICK: minecraft:stick */
    public static final Item f_42398_ = item("minecraft:stick");
    /** WHEAT_SEEDS: minecraft:wheat_seeds */
    public static final Item f_42404_ = item("minecraft:wheat_seeds");
    /** FLINT_AND_STEEL: minecraft:flint_and_steel */
    public static final Item f_42409_ = register("minecraft:flint_and_steel", new Item(new Item.Properties().durability(64)));
    /** APPLE: minecraft:apple */
    public static final Item f_42410_ = item("minecraft:apple");
    /** DIAMOND: minecraft:diamond */
    public static final Item f_42415_ = item("minecraft:diamond");
    /** IRON_INGOT: minecraft:iron_ingot */
    public static final Item f_42416_ = item("minecraft:iron_ingot");
    /** GOLD_INGOT: minecraft:gold_ingot */
    public static final Item f_42417_ = item("minecraft:gold_ingot");
    /** NETHERITE_INGOT: minecraft:netherite_ingot */
    public static final Item f_42418_ = item("minecraft:netherite_ingot");
    /** NETHERITE_SCRAP: minecraft:netherite_scrap */
    public static final Item f_42419_ = item("minecraft:netherite_scrap");
    /** GOLDEN_APPLE: minecraft:golden_apple */
    public static final Item f_42436_ = register("minecraft:golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /** ENCHANTED_GOLDEN_APPLE: minecraft:enchanted_golden_apple */
    public static final Item f_42437_ = register("minecraft:enchanted_golden_apple", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    /** LAVA_BUCKET: minecraft:lava_bucket */
    public static final Item f_42448_ = register("minecraft:lava_bucket", new Item(new Item.Properties().m_41487_(1)));
    /** FLINT: minecraft:flint */
    public static final Item f_42484_ = item("minecraft:flint");
    /** BONE: minecraft:bone */
    public static final Item f_42500_ = item("minecraft:bone");
    /** PUMPKIN_SEEDS: minecraft:pumpkin_seeds */
    public static final Item f_42577_ = item("minecraft:pumpkin_seeds");
    /** MELON_SEEDS: minecraft:melon_seeds */
    public static final Item f_42578_ = item("minecraft:melon_seeds");
    /** ROTTEN_FLESH: minecraft:rotten_flesh */
    public static final Item f_42583_ = item("minecraft:rotten_flesh");
    /** ENDER_PEARL: minecraft:ender_pearl */
    public static final Item f_42584_ = register("minecraft:ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    /** SPIDER_EYE: minecraft:spider_eye */
    public static final Item f_42591_ = item("minecraft:spider_eye");
    /** COBBLESTONE: minecraft:cobblestone */
    public static final Item f_42594_ = blockItem("minecraft:cobblestone");
    /** EXPERIENCE_BOTTLE: minecraft:experience_bottle */
    public static final Item f_42612_ = register("minecraft:experience_bottle", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /** FIRE_CHARGE: minecraft:fire_charge */
    public static final Item f_42613_ = item("minecraft:fire_charge");
    /** EMERALD: minecraft:emerald */
    public static final Item f_42616_ = item("minecraft:emerald");
    /** POISONOUS_POTATO: minecraft:poisonous_potato */
    public static final Item f_42675_ = item("minecraft:poisonous_potato");
    /** CROSSBOW: minecraft:crossbow */
    public static final Item f_42717_ = register("minecraft:crossbow", new ProjectileWeaponItem(new Item.Properties().durability(465)));
    /** BEETROOT_SEEDS: minecraft:beetroot_seeds */
    public static final Item f_42733_ = item("minecraft:beetroot_seeds");
    /** TOTEM_OF_UNDYING: minecraft:totem_of_undying */
    public static final Item f_42747_ = register("minecraft:totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /** CAMPFIRE: minecraft:campfire */
    public static final Item f_42781_ = blockItem("minecraft:campfire");

    /**
     * This is a plain Item here. The game's white banner is a BannerItem that places the banner
     * block.
     */
    public static final Item WHITE_BANNER = register("minecraft:white_banner", new Item(new Item.Properties().m_41487_(16)));

    static {
        // Tools, weapons, armour and other items whose kind the mod checks (instanceof).
        register("minecraft:wooden_sword", new TieredItem(new Item.Properties().durability(59)));
        register("minecraft:stone_sword", new TieredItem(new Item.Properties().durability(131)));
        register("minecraft:iron_sword", new TieredItem(new Item.Properties().durability(250)));
        register("minecraft:diamond_sword", new TieredItem(new Item.Properties().durability(1561)));
        register("minecraft:iron_pickaxe", new TieredItem(new Item.Properties().durability(250)));
        register("minecraft:diamond_pickaxe", new TieredItem(new Item.Properties().durability(1561)));
        register("minecraft:iron_axe", new TieredItem(new Item.Properties().durability(250)));
        register("minecraft:iron_shovel", new TieredItem(new Item.Properties().durability(250)));
        register("minecraft:iron_helmet", new ArmorItem(new Item.Properties().durability(165)));
        register("minecraft:iron_chestplate", new ArmorItem(new Item.Properties().durability(240)));
        register("minecraft:iron_leggings", new ArmorItem(new Item.Properties().durability(225)));
        register("minecraft:iron_boots", new ArmorItem(new Item.Properties().durability(195)));
        register("minecraft:diamond_helmet", new ArmorItem(new Item.Properties().durability(363)));
        register("minecraft:bow", new ProjectileWeaponItem(new Item.Properties().durability(384)));
        register("minecraft:potion", new PotionItem(new Item.Properties().m_41487_(1)));
        register("minecraft:enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
        // In the game this is a SnowballItem, not a plain Item.
        register("minecraft:snowball", new Item(new Item.Properties().m_41487_(16)));
        // In the game this is an ArrowItem, not a plain Item.
        register("minecraft:arrow", new Item(new Item.Properties()));
        // A block item for every other vanilla block that has one.
        for (Map.Entry<ResourceLocation, Block> e : vanillaBlocks()) {
            ResourceLocation id = e.getKey();
            if (NO_ITEM.contains(id.m_135815_()) || !hasItem(id.m_135815_()) || ForgeRegistries.ITEMS.containsKey(id)) continue;
            register(id.toString(), new BlockItem(e.getValue(), new Item.Properties()));
        }
        // Powder snow is placed from its bucket.
        Block powderSnow = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:powder_snow"));
        if (ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("minecraft:powder_snow")) && !ForgeRegistries.ITEMS.containsKey(new ResourceLocation("minecraft:powder_snow_bucket"))) {
            register("minecraft:powder_snow_bucket", new BlockItem(powderSnow, new Item.Properties().m_41487_(1)));
        }
    }

    private static java.util.List<Map.Entry<ResourceLocation, Block>> vanillaBlocks() {
        java.util.List<Map.Entry<ResourceLocation, Block>> out = new ArrayList<>();
        for (Block b : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            if (id != null && id.m_135827_().equals("minecraft")) out.add(Map.entry(id, b));
        }
        return out;
    }

    /** Wall-mounted and potted variants share the item of their standing block. */
    private static boolean hasItem(String path) {
        return !path.startsWith("potted_") && !path.contains("wall_torch") && !path.endsWith("_wall_sign")
                && !path.endsWith("_wall_hanging_sign") && !path.endsWith("_wall_banner") && !path.endsWith("_wall_head")
                && !path.endsWith("_wall_skull") && !path.endsWith("_wall_fan");
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }

    /** A BlockItem for the block of the same id, or a plain item when no such block is registered. */
    private static Item blockItem(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        // Without the block this stub registers a plain Item. In the game each of these ids is
        // always a BlockItem.
        if (ForgeRegistries.BLOCKS.containsKey(rl)) {
            return register(id, new BlockItem(ForgeRegistries.BLOCKS.getValue(rl), new Item.Properties()));
        }
        return item(id);
    }
}
