/*
 * Caches one location row's icon, name and label views; LocationAdapter.getView stores it as the
 * row's tag.
 */
package com.tencent.zebra.ui.location;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView text;
    final LocationAdapter adapter;
    TextView label;

    ViewHolder(LocationAdapter locationAdapter) {
        this.adapter = locationAdapter;
    }
}
