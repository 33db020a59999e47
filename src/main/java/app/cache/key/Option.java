package app.cache.key;

import java.security.MessageDigest;

/** Glide's Option as the Options copy reads it: name, cached key bytes, default value and key updater. */
public final class Option<T> {
    public final String name;
    public byte[] keyBytes;
    public final T defaultValue;
    public final CacheKeyUpdater<T> updater;

    public Option(String name, T defaultValue, CacheKeyUpdater<T> updater) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
