/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block;

public class SoundType {
    /** SLIME_BLOCK: slime block sound set (break/step/place/hit/fall) */
    public static final SoundType f_56750_ = null; // TODO
}
