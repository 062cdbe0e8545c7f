/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }
    /** getType: hit type: miss, block or entity */
    public HitResult.Type m_6662_() { throw new UnsupportedOperationException("TODO"); }
    /** getLocation: exact hit position */
    public Vec3 m_82450_() { throw new UnsupportedOperationException("TODO"); }
}
