/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the stand-in's shapes do not depend on it. */
public interface CollisionContext {
    /**
     * Has none of Minecraft's query methods, such as isDescending.
     */
    CollisionContext EMPTY = new CollisionContext() { };

    static CollisionContext empty() { return EMPTY; }
}
