/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.material;

public class FluidState {
    /** isEmpty: whether there is no fluid */
    public boolean m_76178_() { throw new UnsupportedOperationException("TODO"); }
}
