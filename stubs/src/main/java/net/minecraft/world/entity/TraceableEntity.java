/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

public interface TraceableEntity {
    /** getOwner: entity that owns/fired this entity */
    public Entity m_19749_();
}
