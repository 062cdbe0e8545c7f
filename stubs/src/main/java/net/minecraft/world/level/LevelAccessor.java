/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

/** A level as events hand it on. */
public interface LevelAccessor extends BlockGetter {
}
