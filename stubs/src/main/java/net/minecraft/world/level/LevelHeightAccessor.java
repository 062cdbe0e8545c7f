/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** getMinBuildHeight: lowest buildable Y of the level */
    public int m_141937_();
    /** getMaxBuildHeight: upper build limit Y of the level */
    public int m_151558_();
}
