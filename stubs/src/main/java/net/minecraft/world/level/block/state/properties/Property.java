/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** A named block state property with a fixed list of values. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Unlike Minecraft's Property, equals and hashCode are not overridden, so properties match
     * only by identity.
     */
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, Collection<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return valueClass; }

    public Collection<T> getPossibleValues() { return values; }

    /** The text of a value, as in a state string ("north"). */
    public abstract String getName(T value);

    /** The value whose text is given, if any. */
    public Optional<T> getValue(String text) {
        for (T v : values) {
            if (getName(v).equals(text)) return Optional.of(v);
        }
        return Optional.empty();
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + values + "}"; }
}
