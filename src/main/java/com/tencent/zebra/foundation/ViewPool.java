package com.tencent.zebra.foundation;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps views taken out of a layout for reuse, grouped by a class key, at most maxSize per key.
 */
public class ViewPool {

    private final int maxSize;
    private final HashMap<Class<?>, ArrayList<View>> pools = new HashMap<Class<?>, ArrayList<View>>();

    public ViewPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /** A kept view for key, or null when there is none. */
    public View obtain(Class<?> key) {
        ArrayList<View> pool = pools.get(key);
        // Takes from the end, so the most recently recycled view comes back first and no elements
        // shift.
        return pool == null || pool.isEmpty() ? null : pool.remove(pool.size() - 1);
    }

    public void recycle(Class<?> key, View view) {
        // A view still attached to a parent is not kept; it must be removed from its layout first.
        if (view == null || view.getParent() != null) {
            return;
        }
        ArrayList<View> pool = pools.get(key);
        if (pool == null) {
            pool = new ArrayList<View>();
            pools.put(key, pool);
        }
        // Full pools and views already pooled are left alone, so one view is never handed out
        // twice.
        if (pool.size() < maxSize && !pool.contains(view)) {
            pool.add(view);
        }
    }

    public void clear() {
        pools.clear();
    }
}
