/*
 * Caches a text view and a container view for LyricsChooserAdapter, which it references.
 */
package com.tencent.zebra.util;

import android.view.ViewGroup;
import android.widget.TextView;

class GroupViewHolder {
    TextView textView;
    ViewGroup container;

    final LyricsChooserAdapter owner;

    GroupViewHolder(LyricsChooserAdapter adapter) {
        owner = adapter;
    }
}
