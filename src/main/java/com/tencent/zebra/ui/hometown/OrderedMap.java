/*
 * Pairs an insertion-ordered key list with a hash map of values. Keys and values are added
 * separately, so a duplicate key appears twice in the list, and a key with no value reads as null.
 */
package com.tencent.zebra.ui.hometown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderedMap<T1, T2> {
    private List<T1> keys = new ArrayList<T1>();
    private Map<T1, T2> values = new HashMap<T1, T2>();

    public T1 lastKey() {
        // Throws IndexOutOfBoundsException when no key has been added.
        return keys.get(keys.size()-1);
    }

    public List<T1> getKeys() {
        // Returns the live list, so callers see later additions.
        return keys;
    }

    public void addKey(T1 key) {
        keys.add(key);
    }

    public T2 getValue(T1 key) {
        return values.get(key);
    }

    public void putValue(T1 key, T2 val) {
        values.put(key, val);
    }
}
