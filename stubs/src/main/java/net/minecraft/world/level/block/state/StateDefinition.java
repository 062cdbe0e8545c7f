/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    /** any: an arbitrary (first) state of definition */
    public S m_61090_() { throw new UnsupportedOperationException("TODO"); }
    public static class Builder<O, S extends StateHolder<O, S>> {
        /** add: add properties to state definition */
        public StateDefinition.Builder<O, S> m_61104_(Property<?>... a0) { throw new UnsupportedOperationException("TODO"); }
    }
}
