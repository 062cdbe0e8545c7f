/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

/** Vanilla biome tags; each lists its member biome ids in code. */
public class BiomeTags {
    /** IS_DEEP_OCEAN: minecraft:is_deep_ocean */
    public static final TagKey<Biome> f_207602_ = REG("minecraft:is_deep_ocean",
            "deep_frozen_ocean", "deep_cold_ocean", "deep_ocean", "deep_lukewarm_ocean");
    /** IS_OCEAN: minecraft:is_ocean */
    public static final TagKey<Biome> f_207603_ = REG("minecraft:is_ocean",
            "deep_frozen_ocean", "deep_cold_ocean", "deep_ocean", "deep_lukewarm_ocean",
            "frozen_ocean", "ocean", "cold_ocean", "lukewarm_ocean", "warm_ocean");

    /**
     * Members are fixed here; Minecraft loads biome tags from data packs.
     */
    private static TagKey<Biome> REG(String id, String... biomeIds) {
        return TagKey.ofIds("worldgen/biome", id, Biome::id, biomeIds);
    }
}
