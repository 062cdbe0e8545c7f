/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

/** The sound set of a block (break, step, place, hit, fall), known here by its name. */
public class SoundType {
    public static final SoundType EMPTY = new SoundType("empty");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType SAND = new SoundType("sand");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType SNOW = new SoundType("snow");
    /** SLIME_BLOCK: slime block sound set (break/step/place/hit/fall) */
    public static final SoundType f_56750_ = new SoundType("slime_block");

    private final String name;

    public SoundType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
