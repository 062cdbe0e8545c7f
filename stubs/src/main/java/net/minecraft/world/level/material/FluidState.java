/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.material;

/** The fluid in a block: none, water or lava (every fluid block here is a source). */
public class FluidState {
    /**
     * Only these three states exist, so isSource is true for any fluid; Minecraft also has flowing
     * states, which are not sources.
     */
    public static final FluidState EMPTY = new FluidState("minecraft:empty");
    public static final FluidState WATER = new FluidState("minecraft:water");
    public static final FluidState LAVA = new FluidState("minecraft:lava");

    private final String fluidId;

    private FluidState(String fluidId) { this.fluidId = fluidId; }

    /** isEmpty: whether there is no fluid */
    public boolean m_76178_() { return this == EMPTY; }

    /** Whether this is a full source of its fluid. */
    public boolean isSource() { return this != EMPTY; }

    @Override
    public String toString() { return fluidId; }
}
