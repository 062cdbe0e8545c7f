/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

/** What a block's shape is asked against; the level is one. */
public interface BlockGetter {
}
