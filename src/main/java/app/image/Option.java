/*
 * A named option with a default value and a strategy that writes the option's key bytes and a
 * chosen value into a MessageDigest for cache keys. Equality and hash depend on the key string
 * alone, so options sharing a key are equal whatever their defaults or updaters. create takes a
 * custom updater. createKeyOnly, with a null default, and createWithValue both use a no-op
 * updater, so their values never change a cache key.
 */
package app.image;

import app.image.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {
    private static final CacheKeyUpdater<Object> NO_OP_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] key, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily; with volatile, a concurrent first call may encode twice, but both results
     * hold the same bytes.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final T value;
    private final CacheKeyUpdater<T> updater;

    private Option(String key, T value, CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static <T> Option<T> create(String key, T value, CacheKeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }

    @SuppressWarnings("unchecked")
    private static <T> CacheKeyUpdater<T> getNoOpUpdater() {
        // One shared instance serves every T; the unchecked cast holds because the updater never
        // reads its arguments.
        return (CacheKeyUpdater<T>) NO_OP_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            // Encoded once with Key.CHARSET and reused by every later cache-key update.
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }

        return this.keyBytes;
    }

    public static <T> Option<T> createKeyOnly(String key) {
        return new Option<>(key, null, getNoOpUpdater());
    }

    public static <T> Option<T> createWithValue(String key, T value) {
        return new Option<>(key, value, getNoOpUpdater());
    }

    public T getDefaultValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            Option<?> option = (Option<?>) obj;
            return this.key.equals(option.key);
        } else {
            return false;
        }
    }

    public void updateDiskCacheKey(T t, MessageDigest messageDigest) {
        // The value passed in, not the default, is what reaches the updater.
        this.updater.update(this.getKeyBytes(), t, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] key, T value, MessageDigest messageDigest);
    }
}
