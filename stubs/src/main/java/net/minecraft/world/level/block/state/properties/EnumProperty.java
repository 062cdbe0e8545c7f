/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/** A property over some constants of an enum; a value's text is its lower-case name. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, Class<T> valueClass, Collection<T> values) { super(name, valueClass, values); }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> valueClass) {
        return new EnumProperty<>(name, valueClass, Arrays.asList(valueClass.getEnumConstants()));
    }

    /**
     * Minecraft takes the text from the value's serialized name; this stub lower-cases the enum
     * constant's name.
     */
    @Override
    public String getName(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
