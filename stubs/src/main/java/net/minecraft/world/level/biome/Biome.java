/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;

/** A biome, known by its id; the flat world is plains everywhere. */
public class Biome {
    public static final Biome PLAINS = new Biome(new ResourceLocation("plains"));

    private final ResourceLocation id;

    public Biome(ResourceLocation id) { this.id = id; }

    public ResourceLocation id() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
