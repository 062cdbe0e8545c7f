/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.phys;

/** Where a ray (or a projectile) ended up. */
public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    /** getType: hit type: miss, block or entity */
    public abstract HitResult.Type m_6662_();

    /** getLocation: exact hit position */
    public Vec3 m_82450_() { return location; }
}
