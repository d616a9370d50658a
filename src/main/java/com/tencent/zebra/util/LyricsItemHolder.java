package com.tencent.zebra.util;

import android.widget.TextView;

/**
 * Row holder for TwoLineTextAdapter, caching the two text views of a row.
 */
class LyricsItemHolder {

    TextView primaryText;

    TextView secondaryText;

    final TwoLineTextAdapter owner;

    LyricsItemHolder(TwoLineTextAdapter adapter) {
        this.owner = adapter;
    }
}
