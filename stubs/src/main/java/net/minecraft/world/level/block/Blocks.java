/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks, registered in ForgeRegistries.BLOCKS under their minecraft: ids with plain
 * properties (destroy time, explosion resistance, collision, air, replaceable, liquid, sound).
 */
public class Blocks {
    /** Wood kinds that have planks, doors, stairs, slabs, fences, gates and trapdoors. */
    public static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "crimson", "warped"};
    /** Wood kinds that grow as trees (logs, wood and leaves). */
    public static final String[] TREE_WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    public static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
        "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    public static final String[] FLOWERS = {"dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
        "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "sunflower", "lilac", "rose_bush", "peony"};
    public static final String[] SAPLINGS = {"oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling", "acacia_sapling",
        "dark_oak_sapling", "cherry_sapling", "mangrove_propagule"};
    public static final String[] CROPS = {"wheat", "carrots", "potatoes", "beetroots", "melon_stem", "pumpkin_stem"};
    public static final String[] WALLS = {"cobblestone_wall", "mossy_cobblestone_wall", "stone_brick_wall", "brick_wall",
        "sandstone_wall", "cobbled_deepslate_wall"};
    /** Blocks that placing another block replaces. */
    public static final String[] REPLACEABLE = {"air", "water", "lava", "grass", "fern", "dead_bush", "tall_grass", "large_fern",
        "fire", "soul_fire", "snow", "vine", "crimson_roots", "warped_roots", "nether_sprouts"};

    /** AIR: minecraft:air */
    public static final Block f_50016_ = REG("minecraft:air", new Block(Properties.m_284310_().noCollission().air().replaceable()));
    /** STONE: minecraft:stone */
    public static final Block f_50069_ = REG("minecraft:stone", stone(1.5F, 6.0F));
    /** GRASS_BLOCK: minecraft:grass_block */
    public static final Block f_50440_ = REG("minecraft:grass_block", soil(0.6F, SoundType.GRASS));
    /** DIRT: minecraft:dirt */
    public static final Block f_50493_ = REG("minecraft:dirt", soil(0.5F, SoundType.GRAVEL));
    /** COARSE_DIRT: minecraft:coarse_dirt */
    public static final Block f_50546_ = REG("minecraft:coarse_dirt", soil(0.5F, SoundType.GRAVEL));
    /** PODZOL: minecraft:podzol */
    public static final Block f_50599_ = REG("minecraft:podzol", soil(0.5F, SoundType.GRAVEL));
    /** COBBLESTONE: minecraft:cobblestone */
    public static final Block f_50652_ = REG("minecraft:cobblestone", stone(2.0F, 6.0F));
    /** BEDROCK: minecraft:bedrock */
    public static final Block f_50752_ = REG("minecraft:bedrock", stone(-1.0F, 3600000.0F));
    /** WATER: minecraft:water */
    public static final Block f_49990_ = REG("minecraft:water", new LiquidBlock(FluidState.WATER, liquid()));
    /** LAVA: minecraft:lava */
    public static final Block f_49991_ = REG("minecraft:lava", new LiquidBlock(FluidState.LAVA, liquid()));
    /** SAND: minecraft:sand */
    public static final Block f_49992_ = REG("minecraft:sand", new FallingBlock(props(0.5F, SoundType.SAND)));
    /** RED_SAND: minecraft:red_sand */
    public static final Block f_49993_ = REG("minecraft:red_sand", new FallingBlock(props(0.5F, SoundType.SAND)));
    /** SUSPICIOUS_SAND: minecraft:suspicious_sand */
    public static final Block f_271439_ = REG("minecraft:suspicious_sand", new FallingBlock(props(0.25F, SoundType.SAND)));
    /** GRAVEL: minecraft:gravel */
    public static final Block f_49994_ = REG("minecraft:gravel", new FallingBlock(props(0.6F, SoundType.GRAVEL)));
    /** SUSPICIOUS_GRAVEL: minecraft:suspicious_gravel */
    public static final Block f_276445_ = REG("minecraft:suspicious_gravel", new FallingBlock(props(0.25F, SoundType.GRAVEL)));
    /** GRASS: minecraft:grass */
    public static final Block f_50034_ = REG("minecraft:grass", new Block(plant().replaceable()));
    /** FERN: minecraft:fern */
    public static final Block f_50035_ = REG("minecraft:fern", new Block(plant().replaceable()));
    /** TALL_GRASS: minecraft:tall_grass */
    public static final Block f_50359_ = REG("minecraft:tall_grass", new Block(plant().replaceable()));
    /** LARGE_FERN: minecraft:large_fern */
    public static final Block f_50360_ = REG("minecraft:large_fern", new Block(plant().replaceable()));
    /** SANDSTONE: minecraft:sandstone */
    public static final Block f_50062_ = REG("minecraft:sandstone", stone(0.8F, 0.8F));
    /** RED_SANDSTONE: minecraft:red_sandstone */
    public static final Block f_50394_ = REG("minecraft:red_sandstone", stone(0.8F, 0.8F));
    /** BROWN_MUSHROOM: minecraft:brown_mushroom */
    public static final Block f_50072_ = REG("minecraft:brown_mushroom", new Block(plant()));
    /** RED_MUSHROOM: minecraft:red_mushroom */
    public static final Block f_50073_ = REG("minecraft:red_mushroom", new Block(plant()));
    /** IRON_BLOCK: minecraft:iron_block */
    public static final Block f_50075_ = REG("minecraft:iron_block", new Block(props(5.0F, 6.0F, SoundType.METAL)));
    /** BRICKS: minecraft:bricks */
    public static final Block f_50076_ = REG("minecraft:bricks", stone(2.0F, 6.0F));
    /** OBSIDIAN: minecraft:obsidian */
    public static final Block f_50080_ = REG("minecraft:obsidian", stone(50.0F, 1200.0F));
    /** CRYING_OBSIDIAN: minecraft:crying_obsidian */
    public static final Block f_50723_ = REG("minecraft:crying_obsidian", stone(50.0F, 1200.0F));
    /** FIRE: minecraft:fire */
    public static final Block f_50083_ = REG("minecraft:fire", new Block(Properties.m_284310_().noCollission().instabreak().replaceable()));
    /** SOUL_FIRE: minecraft:soul_fire */
    public static final Block f_50084_ = REG("minecraft:soul_fire", new Block(Properties.m_284310_().noCollission().instabreak().replaceable()));
    /** CHEST: minecraft:chest */
    public static final Block f_50087_ = REG("minecraft:chest", new ChestBlock(props(2.5F, SoundType.WOOD)));
    /** FARMLAND: minecraft:farmland */
    public static final Block f_50093_ = REG("minecraft:farmland", soil(0.6F, SoundType.GRAVEL));
    /** DIRT_PATH: minecraft:dirt_path */
    public static final Block f_152481_ = REG("minecraft:dirt_path", soil(0.65F, SoundType.GRASS));
    /** SNOW: minecraft:snow (a thin layer) */
    public static final Block f_50125_ = REG("minecraft:snow", new Block(props(0.1F, SoundType.SNOW).noCollission().replaceable()));
    /** POWDER_SNOW: minecraft:powder_snow */
    public static final Block f_152499_ = REG("minecraft:powder_snow", new Block(props(0.25F, SoundType.SNOW).noCollission()));
    /** CLAY: minecraft:clay */
    public static final Block f_50129_ = REG("minecraft:clay", soil(0.6F, SoundType.GRAVEL));
    /** NETHERRACK: minecraft:netherrack */
    public static final Block f_50134_ = REG("minecraft:netherrack", stone(0.4F, 0.4F));
    /** SOUL_SAND: minecraft:soul_sand */
    public static final Block f_50135_ = REG("minecraft:soul_sand", new Block(props(0.5F, SoundType.SAND)));
    /** SOUL_SOIL: minecraft:soul_soil */
    public static final Block f_50136_ = REG("minecraft:soul_soil", new Block(props(0.5F, SoundType.SAND)));
    /** IRON_DOOR: minecraft:iron_door */
    public static final Block f_50166_ = REG("minecraft:iron_door", new DoorBlock(props(5.0F, 5.0F, SoundType.METAL).m_60955_()));
    /** IRON_TRAPDOOR: minecraft:iron_trapdoor */
    public static final Block f_50376_ = REG("minecraft:iron_trapdoor", new TrapDoorBlock(props(5.0F, 5.0F, SoundType.METAL).m_60955_()));
    /** IRON_BARS: minecraft:iron_bars */
    public static final Block f_50183_ = REG("minecraft:iron_bars", new Block(props(5.0F, 6.0F, SoundType.METAL).m_60955_()));
    /** BROWN_MUSHROOM_BLOCK: minecraft:brown_mushroom_block */
    public static final Block f_50180_ = REG("minecraft:brown_mushroom_block", new Block(props(0.2F, SoundType.WOOD)));
    /** RED_MUSHROOM_BLOCK: minecraft:red_mushroom_block */
    public static final Block f_50181_ = REG("minecraft:red_mushroom_block", new Block(props(0.2F, SoundType.WOOD)));
    /** MUSHROOM_STEM: minecraft:mushroom_stem */
    public static final Block f_50182_ = REG("minecraft:mushroom_stem", new Block(props(0.2F, SoundType.WOOD)));
    /** MYCELIUM: minecraft:mycelium */
    public static final Block f_50195_ = REG("minecraft:mycelium", soil(0.6F, SoundType.GRASS));
    /** STONE_BRICKS: minecraft:stone_bricks */
    public static final Block f_50222_ = REG("minecraft:stone_bricks", stone(1.5F, 6.0F));
    /** MOSSY_STONE_BRICKS: minecraft:mossy_stone_bricks */
    public static final Block f_50223_ = REG("minecraft:mossy_stone_bricks", stone(1.5F, 6.0F));
    /** CRACKED_STONE_BRICKS: minecraft:cracked_stone_bricks */
    public static final Block f_50224_ = REG("minecraft:cracked_stone_bricks", stone(1.5F, 6.0F));
    /** END_STONE: minecraft:end_stone */
    public static final Block f_50259_ = REG("minecraft:end_stone", stone(3.0F, 9.0F));
    /** BARRIER: minecraft:barrier */
    public static final Block f_50375_ = REG("minecraft:barrier", new Block(props(-1.0F, 3600000.8F, SoundType.STONE).m_60955_()));
    /** PRISMARINE: minecraft:prismarine */
    public static final Block f_50377_ = REG("minecraft:prismarine", stone(1.5F, 6.0F));
    /** SEA_LANTERN: minecraft:sea_lantern */
    public static final Block f_50386_ = REG("minecraft:sea_lantern", new Block(props(0.3F, SoundType.GLASS)));
    /** CRIMSON_ROOTS: minecraft:crimson_roots */
    public static final Block f_50654_ = REG("minecraft:crimson_roots", new Block(plant().replaceable()));
    /** WARPED_ROOTS: minecraft:warped_roots */
    public static final Block f_50693_ = REG("minecraft:warped_roots", new Block(plant().replaceable()));
    /** NETHER_SPROUTS: minecraft:nether_sprouts */
    public static final Block f_50694_ = REG("minecraft:nether_sprouts", new Block(plant().replaceable()));
    /** NETHERITE_BLOCK: minecraft:netherite_block */
    public static final Block f_50721_ = REG("minecraft:netherite_block", new Block(props(50.0F, 1200.0F, SoundType.METAL)));
    /** AMETHYST_BLOCK: minecraft:amethyst_block */
    public static final Block f_152490_ = REG("minecraft:amethyst_block", stone(1.5F, 1.5F));
    /** BUDDING_AMETHYST: minecraft:budding_amethyst */
    public static final Block f_152491_ = REG("minecraft:budding_amethyst", stone(1.5F, 1.5F));
    /** TUFF: minecraft:tuff */
    public static final Block f_152496_ = REG("minecraft:tuff", stone(1.5F, 6.0F));
    /** CALCITE: minecraft:calcite */
    public static final Block f_152497_ = REG("minecraft:calcite", stone(0.75F, 0.75F));
    /** DRIPSTONE_BLOCK: minecraft:dripstone_block */
    public static final Block f_152537_ = REG("minecraft:dripstone_block", stone(1.5F, 1.0F));
    /** POINTED_DRIPSTONE: minecraft:pointed_dripstone */
    public static final Block f_152588_ = REG("minecraft:pointed_dripstone", new Block(props(1.5F, 3.0F, SoundType.STONE).m_60955_()));
    /** MOSS_CARPET: minecraft:moss_carpet */
    public static final Block f_152543_ = REG("minecraft:moss_carpet", new CarpetBlock(props(0.1F, SoundType.GRASS)));
    /** MOSS_BLOCK: minecraft:moss_block */
    public static final Block f_152544_ = REG("minecraft:moss_block", soil(0.1F, SoundType.GRASS));
    /** ROOTED_DIRT: minecraft:rooted_dirt */
    public static final Block f_152549_ = REG("minecraft:rooted_dirt", soil(0.5F, SoundType.GRAVEL));
    /** DEEPSLATE: minecraft:deepslate */
    public static final Block f_152550_ = REG("minecraft:deepslate", stone(3.0F, 6.0F));
    /** COBBLED_DEEPSLATE: minecraft:cobbled_deepslate */
    public static final Block f_152551_ = REG("minecraft:cobbled_deepslate", stone(3.5F, 6.0F));
    /** DEEPSLATE_BRICKS: minecraft:deepslate_bricks */
    public static final Block f_152589_ = REG("minecraft:deepslate_bricks", stone(3.5F, 6.0F));
    /** MANGROVE_ROOTS: minecraft:mangrove_roots */
    public static final Block f_220833_ = REG("minecraft:mangrove_roots", new Block(props(0.7F, SoundType.WOOD).m_60955_()));
    /** MUDDY_MANGROVE_ROOTS: minecraft:muddy_mangrove_roots */
    public static final Block f_220834_ = REG("minecraft:muddy_mangrove_roots", soil(0.7F, SoundType.GRAVEL));
    /** PACKED_MUD: minecraft:packed_mud */
    public static final Block f_220843_ = REG("minecraft:packed_mud", new Block(props(1.0F, 3.0F, SoundType.GRAVEL)));
    /** MUD: minecraft:mud */
    public static final Block f_220864_ = REG("minecraft:mud", soil(0.5F, SoundType.GRAVEL));

    static {
        for (String wood : WOODS) {
            SoundType sound = SoundType.WOOD;
            REG(wood + "_planks", new Block(props(2.0F, 3.0F, sound)));
            REG(wood + "_stairs", new StairBlock(props(2.0F, 3.0F, sound)));
            REG(wood + "_slab", new SlabBlock(props(2.0F, 3.0F, sound)));
            REG(wood + "_fence", new FenceBlock(props(2.0F, 3.0F, sound)));
            // Fence gates are plain blocks in this stub with one state, unlike vanilla's
            // FenceGateBlock, whose states track facing and whether the gate is open.
            REG(wood + "_fence_gate", new Block(props(2.0F, 3.0F, sound).m_60955_()));
            REG(wood + "_door", new DoorBlock(props(3.0F, 3.0F, sound).m_60955_()));
            REG(wood + "_trapdoor", new TrapDoorBlock(props(3.0F, 3.0F, sound).m_60955_()));
        }
        for (String wood : TREE_WOODS) {
            // Logs and wood are plain blocks here with no axis property, unlike vanilla, where
            // they are RotatedPillarBlock and their states carry an axis; the crimson and warped
            // stems and basalt below differ from vanilla the same way.
            REG(wood + "_log", new Block(props(2.0F, SoundType.WOOD)));
            REG(wood + "_wood", new Block(props(2.0F, SoundType.WOOD)));
            REG(wood + "_leaves", new LeavesBlock(props(0.2F, SoundType.GRASS).m_60955_()));
        }
        REG("crimson_stem", new Block(props(2.0F, SoundType.WOOD)));
        REG("warped_stem", new Block(props(2.0F, SoundType.WOOD)));
        REG("terracotta", stone(1.25F, 4.2F));
        REG("glass", new GlassBlock(props(0.3F, SoundType.GLASS).m_60955_()));
        REG("tinted_glass", new GlassBlock(props(0.3F, SoundType.GLASS).m_60955_()));
        for (String color : COLORS) {
            REG(color + "_wool", new Block(props(0.8F, SoundType.WOOL)));
            REG(color + "_carpet", new CarpetBlock(props(0.1F, SoundType.WOOL)));
            REG(color + "_stained_glass", new StainedGlassBlock(props(0.3F, SoundType.GLASS).m_60955_()));
            REG(color + "_terracotta", stone(1.25F, 4.2F));
            REG(color + "_bed", new BedBlock(props(0.2F, SoundType.WOOD).m_60955_()));
        }
        for (String wall : WALLS) REG(wall, new WallBlock(props(2.0F, 6.0F, SoundType.STONE)));
        REG("nether_brick_fence", new FenceBlock(props(2.0F, 6.0F, SoundType.STONE)));
        // Flowers are plain one-block plants here; in vanilla they are FlowerBlock, and sunflower,
        // lilac, rose bush and peony are TallFlowerBlock, two blocks tall with an upper and a
        // lower half.
        for (String id : FLOWERS) REG(id, new Block(plant()));
        // Saplings get no growth stage here, unlike vanilla's SaplingBlock.
        for (String id : SAPLINGS) REG(id, new Block(plant()));
        // Crops and stems are plain blocks with a single state here, unlike vanilla's CropBlock
        // and StemBlock, whose states carry a growth age.
        for (String id : CROPS) REG(id, new Block(plant()));
        REG("dead_bush", new Block(plant().replaceable()));
        REG("vine", new Block(props(0.2F, SoundType.GRASS).noCollission().replaceable()));
        // Torches are plain plants here, so animateTick shows no particles, unlike vanilla's
        // TorchBlock, which shows flame particles.
        REG("torch", new Block(plant()));
        REG("soul_torch", new Block(plant()));
        // The campfire is a plain block here with no block entity and no lit state, unlike
        // vanilla's CampfireBlock.
        REG("campfire", new Block(props(2.0F, SoundType.WOOD).m_60955_()));
        for (String id : new String[] {"granite", "diorite", "andesite", "blackstone"}) REG(id, stone(1.5F, 6.0F));
        REG("basalt", stone(1.25F, 4.2F));
        REG("ice", new Block(props(0.5F, SoundType.GLASS).m_60955_()));
        REG("packed_ice", new Block(props(0.5F, SoundType.GLASS)));
        REG("blue_ice", new Block(props(2.8F, SoundType.GLASS)));
        REG("frosted_ice", new Block(props(0.5F, SoundType.GLASS).m_60955_()));
        REG("snow_block", new Block(props(0.2F, SoundType.SNOW)));
        REG("crimson_nylium", stone(0.4F, 0.4F));
        REG("warped_nylium", stone(0.4F, 0.4F));
        REG("nether_wart_block", new Block(props(1.0F, SoundType.WOOL)));
        REG("warped_wart_block", new Block(props(1.0F, SoundType.WOOL)));
    }

    /**
     * Registers into the stub ForgeRegistries.BLOCKS while this class loads, unlike vanilla, which
     * adds each block to BuiltInRegistries.BLOCK through Registry.register; an id given without a
     * namespace, such as "oak_planks", gets minecraft: from ResourceLocation.
     */
    private static Block REG(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    private static Properties props(float destroyTime, float resistance, SoundType sound) {
        return Properties.m_284310_().m_60913_(destroyTime, resistance).m_60918_(sound);
    }

    private static Properties props(float strength, SoundType sound) { return props(strength, strength, sound); }

    private static Block stone(float destroyTime, float resistance) { return new Block(props(destroyTime, resistance, SoundType.STONE)); }

    private static Block soil(float strength, SoundType sound) { return new Block(props(strength, sound)); }

    /** A small plant or torch: no collision, broken at once. */
    private static Properties plant() { return Properties.m_284310_().noCollission().instabreak().m_60918_(SoundType.GRASS); }

    private static Properties liquid() {
        return Properties.m_284310_().noCollission().m_60978_(100.0F).replaceable().liquid().m_60918_(SoundType.EMPTY);
    }
}
