package collection;

import androidx.collection.ArrayMap;

/** androidx ArrayMap under the name the load-path cache copy uses. */
public class KeyedMap<K, V> extends ArrayMap<K, V> {
}
