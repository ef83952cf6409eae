// Stand-in for Forge's ForgeConfigSpec: commented, range-checked values kept in a TOML file (night-config).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Reads the file (written first when missing); a missing or invalid value gets its default, and comments are written. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        if (Files.exists(file)) loaded.load();
        for (ConfigValue<?> v : values) {
            // A wrong value is replaced by its default here; Forge corrects an out-of-range number
            // by clamping it to the nearer bound instead.
            if (!v.valid.test(loaded.get(v.path))) loaded.set(v.path, v.defaultValue);
            loaded.setComment(v.path, v.comment);
        }
        loaded.save();
        config = loaded;
    }

    public Path getFile() { return config.getNioPath(); }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final String comment;
        private final Function<Object, T> convert;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid, String comment, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.comment = comment;
            this.convert = convert;
        }

        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return convert.apply(spec.config.get(path));
        }

        public void set(T value) { spec.config.set(path, value); }

        public void save() { spec.config.save(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double def, Predicate<Object> valid, String comment) {
            super(path, def, valid, comment, o -> ((Number) o).doubleValue());
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def, Predicate<Object> valid, String comment) {
            super(path, def, valid, comment, o -> ((Number) o).intValue());
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = {};

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        private String comment(Object min, Object max) {
            // Always prints min ~ max; Forge instead writes > min when max is the type's largest
            // value and < max when min is its smallest.
            return " " + String.join("\n ", comment) + "\n Range: " + min + " ~ " + max;
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(path, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max, comment(min, max)));
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(path, def, o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max, comment(min, max)));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> def, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, def, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator),
                    " " + String.join("\n ", comment), o -> (List<? extends T>) o));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
