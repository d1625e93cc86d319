/*
 * Maps options to values, reads each value with a fall back to the option's default, and feeds
 * every entry into a message digest to form a cache key. Equality and hashing come from the map,
 * so two Options holding the same entries compare equal.
 */
package app.data;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Presence is checked with indexOfKey, so a key stored with a null value returns null
        // rather than the option's default.
        return this.values.indexOfKey(option) >= 0 ? (T) this.values.getOrDefault(option, null) : option.value;
    }

    public void putAll(Options options) {
        // Entries whose keys are already present are overwritten by the other map's values.
        this.values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @Override // load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            SimpleArrayMap<Option<?>, Object> map = this.values;
            if (i >= map.size()) {
                return;
            }
            Option option = (Option) map.keyAt(i);
            Object value = this.values.valueAt(i);
            Option.CacheKeyUpdater updater = option.updater;
            // Key bytes are computed lazily and cached on the option
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            // Entries are digested in map index order, and each option's updater decides how its
            // key bytes and value enter the digest.
            updater.update(option.keyBytes, value, messageDigest);
            i++;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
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
