/*
 * A map from Option to value that acts as a cache Key. get falls back to the option's default when
 * no value was set. The disk cache key passes each stored pair through its option's updater in map
 * order. Equality and hash come from the map contents.
 */
package app.image;

import app.image.util.ArrayMap;
import app.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    private final SimpleArrayMap<Option<?>, Object> values = new ArrayMap<>();

    @SuppressWarnings("unchecked")
    private static <T> void updateOption(Option<T> option, Object value, MessageDigest messageDigest) {
        // The unchecked cast relies on set having stored a T under each Option<T>.
        option.updateDiskCacheKey((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int index = 0; index < values.size(); index++) {
            Option<?> key = values.keyAt(index);
            Object value = values.valueAt(index);
            Options.updateOption(key, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // containsKey rather than a null test, so an explicitly stored null is returned as null
        // instead of the default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options other) {
        this.values.putAll(other.values);
    }

    public <T> Options set(Option<T> option, T value) {
        // Options with equal keys are equal, so setting one replaces a value stored under another
        // with the same key; returns this for chaining.
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            Options other = (Options) obj;
            return this.values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
