/*
 * Told when the data a gallery page shows has changed.
 */
package com.tencent.gallery.data;

public interface DataChangeListener {
    void onDataChanged();
}
