package collection;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/** androidx ArrayMap under the name the cache-key copy uses. */
public class IndexedMap<K, V> extends ArrayMap<K, V> {
    /** putAll of another such map (ArrayMap has it twice: as a SimpleArrayMap and as a Map). */
    public void putAll(IndexedMap<? extends K, ? extends V> map) {
        super.putAll((SimpleArrayMap<? extends K, ? extends V>) map);
    }
}
