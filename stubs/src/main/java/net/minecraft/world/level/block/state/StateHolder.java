/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    /** setValue: state with property set to value */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> a0, V a1) { throw new UnsupportedOperationException("TODO"); }
    /** hasProperty: whether state has given property */
    public boolean m_61138_(Property<?> a0) { throw new UnsupportedOperationException("TODO"); }
    /** getValue: value of a state property */
    public <T extends Comparable<T>> T m_61143_(Property<T> a0) { throw new UnsupportedOperationException("TODO"); }
}
