package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {

    public int maxSize;

    public LruCache(int maxSize) {
        // Access order true: reads move an entry to the tail, so eviction drops the least recently
        // used.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Evicts once size passes maxSize, so at most maxSize entries stay; e.g. maxSize 3 keeps 3.
        return size() > maxSize;
    }

}
