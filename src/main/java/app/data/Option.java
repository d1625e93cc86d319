/*
 * A named option with a default value and an updater that feeds its value into a cache-key digest.
 * Equality and hashing use only the key string, so two options with the same key but different
 * values or updaters are equal. memory() builds an option whose updater adds nothing to the
 * digest.
 */
package app.data;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {
    /**
     * Its update does nothing, so an entry using it leaves the disk cache key unchanged.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override // app.data.Option.CacheKeyUpdater
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so a written array is seen by other
     * threads.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final CacheKeyUpdater<T> updater;
    public final T value;

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    public Option(String key, T value, CacheKeyUpdater<T> cacheKeyUpdater) {
        // A null or empty key is refused because equality and hashing rest on it.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        Objects.requireNonNull(cacheKeyUpdater, "Argument must not be null");
        this.updater = cacheKeyUpdater;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> memory(String key, T value) {
        return new Option<>(key, value, (CacheKeyUpdater<T>) EMPTY_UPDATER);
    }
}
