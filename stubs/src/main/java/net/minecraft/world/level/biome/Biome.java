/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.biome;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;

/** A biome, known by its id; the flat world is plains unless a column's biome is set. */
public class Biome {
    /** The vanilla biomes, by id. */
    private static final Map<ResourceLocation, Biome> VANILLA = Arrays.stream((
            "the_void plains sunflower_plains snowy_plains ice_spikes desert swamp mangrove_swamp forest "
            + "flower_forest birch_forest dark_forest old_growth_birch_forest old_growth_pine_taiga "
            + "old_growth_spruce_taiga taiga snowy_taiga savanna savanna_plateau windswept_hills "
            + "windswept_gravelly_hills windswept_forest windswept_savanna jungle sparse_jungle bamboo_jungle "
            + "badlands eroded_badlands wooded_badlands meadow cherry_grove grove snowy_slopes frozen_peaks "
            + "jagged_peaks stony_peaks river frozen_river beach snowy_beach stony_shore warm_ocean "
            + "lukewarm_ocean deep_lukewarm_ocean ocean deep_ocean cold_ocean deep_cold_ocean frozen_ocean "
            + "deep_frozen_ocean mushroom_fields dripstone_caves lush_caves deep_dark nether_wastes "
            + "warped_forest crimson_forest soul_sand_valley basalt_deltas the_end end_highlands end_midlands "
            + "small_end_islands end_barrens").split(" "))
            .map(name -> new Biome(new ResourceLocation(name)))
            .collect(Collectors.toUnmodifiableMap(Biome::id, Function.identity()));
    public static final Biome PLAINS = VANILLA.get(new ResourceLocation("plains"));

    private final ResourceLocation id;

    private Biome(ResourceLocation id) { this.id = id; }

    /** The vanilla biome with this id, or null. */
    public static Biome byId(ResourceLocation id) { return VANILLA.get(id); }

    /**
     * Minecraft's Biome holds no id; there a biome's id comes only from the biome registry.
     */
    public ResourceLocation id() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
