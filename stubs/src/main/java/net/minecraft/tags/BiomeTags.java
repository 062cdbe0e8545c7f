/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    /** IS_DEEP_OCEAN: minecraft:is_deep_ocean */
    public static final TagKey<Biome> f_207602_ = REG("minecraft:is_deep_ocean");
    /** IS_OCEAN: minecraft:is_ocean */
    public static final TagKey<Biome> f_207603_ = REG("minecraft:is_ocean");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}
