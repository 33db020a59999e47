package util;

import collection.IndexedMap;

/** Glide's CachedHashCodeArrayMap (final, so not extended): the map the Options copy keeps. */
public final class CachedHashCodeMap<K, V> extends IndexedMap<K, V> {
}
