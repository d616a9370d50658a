package com.tencent.zebra.opensource;

import android.util.SparseArray;

/**
 * Element properties keyed by int ids; clone() copies the map, not the values.
 */
public class ParamMap<V> extends SparseArray<V> {

    @Override
    @SuppressWarnings("unchecked")
    public ParamMap<V> clone() {
        // The cast holds because SparseArray.clone creates an object of the same runtime class as
        // this one.
        return (ParamMap<V>) super.clone();
    }
}
