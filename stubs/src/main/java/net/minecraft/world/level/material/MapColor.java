/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.material;

/** The colour a block shows on a map. */
public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    /** COLOR_RED: red map colour (id 28), used by red dye/blocks */
    public static final MapColor f_283913_ = new MapColor(28, 0x993333);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
