/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.material;

/** The colour a block shows on a map. */
public class MapColor {
    /** COLOR_RED: red map colour (id 28), used by red dye/blocks */
    public static final MapColor f_283913_ = new MapColor();

    /**
     * Unlike Minecraft's MapColor, this holds no id or colour.
     */
    private MapColor() { }
}
