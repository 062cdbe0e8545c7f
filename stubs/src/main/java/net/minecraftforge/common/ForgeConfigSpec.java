/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** A list of typed settings, each with a path, a default and a check; a loaded value that fails the check falls back to the default. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = Collections.unmodifiableList(values); }

    /**
     * Gives a flat list of settings in definition order, where Forge returns a config tree keyed
     * by path.
     */
    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            // Popping with no open section throws IndexOutOfBoundsException here, where Forge
            // fails a precondition with IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(currentPath);
            p.add(name);
            return p;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), comment, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), comment, defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(path(path), comment, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), comment, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path(path), comment, defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), comment, defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String[] comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, String[] comment, T defaultValue, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() { return path; }

        public String[] getComment() { return comment; }

        public T getDefault() { return defaultValue; }

        @Override
        public T get() { return value != null ? value : defaultValue; }

        /**
         * Works before any file is loaded and keeps the value only in memory, where Forge fails
         * until the spec is built and bound to a config, and writes the value into that config.
         */
        public void set(T value) { this.value = value; }

        /** The allowed values as a comment line for the written file ("Range: 0 ~ 10"), or null. */
        public String getRangeDescription() { return null; }

        /** Turns a raw value read from a file into this setting's type, or null when it cannot be used. */
        protected T convert(Object raw) {
            @SuppressWarnings("unchecked") T t = (T) raw;
            return t;
        }

        /** Takes a value read from a file; a value of the wrong type or out of range falls back to the default. Answers whether it was used. */
        public boolean load(Object raw) {
            T converted = raw == null ? null : convert(raw);
            // An out-of-range number is dropped here so that get falls back to the default, where
            // Forge clamps it to the nearest bound.
            boolean ok = converted != null && validator.test(converted);
            value = ok ? converted : null;
            return ok;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String[] comment, boolean defaultValue) {
            super(path, comment, defaultValue, o -> o instanceof Boolean);
        }

        @Override
        protected Boolean convert(Object raw) { return raw instanceof Boolean b ? b : null; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final String range;

        IntValue(List<String> path, String[] comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
            this.range = "Range: " + min + " ~ " + max;
        }

        @Override
        public String getRangeDescription() { return range; }

        @Override
        protected Integer convert(Object raw) {
            return raw instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() == n.intValue() ? n.intValue() : null;
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final String range;

        LongValue(List<String> path, String[] comment, long defaultValue, long min, long max) {
            super(path, comment, defaultValue, o -> o instanceof Long l && l >= min && l <= max);
            this.range = "Range: " + min + " ~ " + max;
        }

        @Override
        public String getRangeDescription() { return range; }

        @Override
        protected Long convert(Object raw) {
            return raw instanceof Number n && n.doubleValue() == n.longValue() ? n.longValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final String range;

        DoubleValue(List<String> path, String[] comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, o -> o instanceof Double d && d >= min && d <= max);
            this.range = "Range: " + min + " ~ " + max;
        }

        @Override
        public String getRangeDescription() { return range; }

        @Override
        protected Double convert(Object raw) { return raw instanceof Number n ? n.doubleValue() : null; }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(List<String> path, String[] comment, T defaultValue) {
            super(path, comment, defaultValue, o -> defaultValue.getDeclaringClass().isInstance(o));
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        public String getRangeDescription() {
            return "Allowed Values: " + String.join(", ", java.util.Arrays.stream(type.getEnumConstants()).map(Enum::name).toList());
        }

        @Override
        protected T convert(Object raw) {
            if (type.isInstance(raw)) return type.cast(raw);
            for (T c : type.getEnumConstants()) if (c.name().equalsIgnoreCase(String.valueOf(raw))) return c;
            return null;
        }
    }
}
