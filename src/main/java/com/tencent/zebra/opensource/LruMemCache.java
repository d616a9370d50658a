/*
 * Keeps values in an access-ordered LinkedHashMap, so the first entry in iteration is the least
 * recently used, with a side map holding each key's put time for expiry. size is the running sum
 * of sizeOf over all entries. It changes only under the lock and only through put and removeEntry,
 * which keeps the map, putTimes and size in step. entryRemoved runs outside the lock, and put
 * calls trimToSize after every insert.
 */
package com.tencent.zebra.opensource;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used memory cache. Sizes come from sizeOf (1 per entry unless overridden); an
 * entry older than duration minutes counts as absent (duration 0 or less: entries never expire).
 */
public class LruMemCache<K, V> {

    /**
     * The true argument selects access order, so both get and put move a key to the end of the
     * iteration order.
     */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(0, 0.75f, true);
    private final Map<K, Long> putTimes = new java.util.HashMap<K, Long>();
    private final long lifetimeMs;
    private int maxSize;
    private int size;

    public LruMemCache(int maxSize, int duration) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // 60L forces long arithmetic, so a large duration cannot overflow int; 30 minutes gives
        // 1,800,000 ms.
        this.lifetimeMs = duration * 60L * 1000L;
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V value;
        synchronized (this) {
            value = map.get(key);
            // Expiry is checked only here. An expired key is removed and reported as evicted, and
            // get returns null; until it is read or trimmed, an expired entry still counts toward
            // size.
            if (value == null || !isExpired(key)) {
                return value;
            }
            removeEntry(key, value);
        }
        entryRemoved(true, key, value, null);
        return null;
    }

    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            // Replacing a key adds the new size, subtracts the old one and resets its put time, so
            // its expiry starts again.
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            putTimes.put(key, SystemClock.uptimeMillis());
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        // Trims with the cache's own maxSize field, outside the lock.
        trimToSize(maxSize);
        return previous;
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        synchronized (this) {
            previous = map.get(key);
            if (previous != null) {
                removeEntry(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    /**
     * Evicts the eldest entries until the total size is at most maxSize (-1 empties the cache).
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // size never reaches -1, so evictAll keeps removing until the map is empty.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }
                Map.Entry<K, V> eldest = map.entrySet().iterator().next();
                key = eldest.getKey();
                value = eldest.getValue();
                removeEntry(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    public synchronized final int size() {
        return size;
    }

    public synchronized final int maxSize() {
        return maxSize;
    }

    /**
     * A copy of the entries, eldest first.
     */
    public synchronized final Map<K, V> snapshot() {
        return new LinkedHashMap<K, V>(map);
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    private boolean isExpired(K key) {
        Long time = putTimes.get(key);
        // uptimeMillis stops during deep sleep, so time the device spends asleep does not count
        // toward an entry's age.
        return lifetimeMs > 0 && time != null && SystemClock.uptimeMillis() - time > lifetimeMs;
    }

    private void removeEntry(K key, V value) {
        map.remove(key);
        putTimes.remove(key);
        size -= safeSizeOf(key, value);
    }

    /**
     * Every size change goes through this check, so a sizeOf override that returns a negative
     * number throws instead of shrinking size.
     */
    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }
}
