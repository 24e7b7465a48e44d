// Stand-in for Minecraft Forge: net.minecraftforge.common.ForgeConfigSpec; every value holds its default until a config file sets it.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads a config file of [section] headers and key = value lines; values outside their range keep the default. */
    public void load(Path file) throws IOException {
        String section = "";
        for (String line : Files.readAllLines(file)) {
            line = line.strip();
            if (line.startsWith("[")) section = line.substring(1, line.indexOf(']')).strip() + ".";
            else if (line.contains("=") && !line.startsWith("#")) {
                ConfigValue<?> value = values.get(section + line.substring(0, line.indexOf('=')).strip());
                if (value != null) value.set(line.substring(line.indexOf('=') + 1).strip().replace("\"", ""));
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new HashMap<>();

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, value);
            return value;
        }

        /**
         * The comment is dropped here; Forge keeps it and writes it above the value in the config
         * file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(checked(defaultValue, min, max), s -> inRange(Integer.valueOf(s), min, max)));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(checked(defaultValue, min, max), s -> inRange(Double.valueOf(s), min, max)));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue, s -> s.equals("true") || s.equals("false") ? Boolean.valueOf(s) : null));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for " + path);
            return new ForgeConfigSpec(values);
        }

        private static <N extends Comparable<N>> N checked(N value, N min, N max) {
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
                throw new IllegalArgumentException("Default " + value + " outside " + min + ".." + max);
            }
            return value;
        }

        private static <N extends Comparable<N>> N inRange(N value, N min, N max) {
            return value.compareTo(min) < 0 || value.compareTo(max) > 0 ? null : value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private T value;
        private final Function<String, T> parse;

        ConfigValue(T value, Function<String, T> parse) {
            this.value = value;
            this.parse = parse;
        }

        void set(String text) {
            try {
                T parsed = parse.apply(text);
                if (parsed != null) value = parsed;
            } catch (NumberFormatException ignored) {
                // A value that doesn't parse keeps the default, as Forge corrects it.
            }
        }

        /**
         * Returns the default until load sets a value, unlike Forge, whose get throws an
         * IllegalStateException before its config has loaded.
         */
        @Override
        public T get() {
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer value, Function<String, Integer> parse) {
            super(value, parse);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double value, Function<String, Double> parse) {
            super(value, parse);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean value, Function<String, Boolean> parse) {
            super(value, parse);
        }
    }
}
