/*
 * Holds a map from option to value that acts as a cache key. Its digest update feeds each entry
 * through that option's own updater, together with the option name's UTF-8 bytes. Equality and
 * hash both come from the map alone.
 */
package app.cache.key;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;


import java.security.MessageDigest;

public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();
  
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object valueObj = values.valueAt(i);
      Option.CacheKeyUpdater updater = option.updater;
      byte[] keyBytes = option.keyBytes;
      // The key bytes are computed once and kept on the option
      if (keyBytes == null) {
        keyBytes = option.name.getBytes(Key.utf8Charset);
        option.keyBytes = keyBytes;
      }
      // Each option decides how its value is written into the digest; passing the name bytes keeps
      // equal values under different options apart.
      updater.update(keyBytes, valueObj, messageDigest);
    }
  }
  
  /**
   * indexOfKey tells an option stored with a null value, which returns null, apart from an absent
   * option, which returns its default.
   */
  public <T> T get(Option<T> key) {
    return values.indexOfKey(key) >= 0 ? (T) values.getOrDefault(key, null) : key.defaultValue;
  }
  
  public void putAll(Options other) {
    // Entries already present are overwritten by the other's values; the cast selects the
    // SimpleArrayMap overload of putAll.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }
  
  @Override
  public boolean equals(Object o) {
    // Any object that is not Options, null included, compares unequal.
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return values.hashCode();
  }
  
  @Override
  public String toString() {
    return new StringBuilder("Options{values=").append(values).append('}').toString();
  }
}
