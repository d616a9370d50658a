package com.tencent.zebra.util;

import android.widget.TextView;

/**
 * Row holder for AnniversaryListAdapter, caching the two text views of a row.
 */
class LyricsItemHolder {

    TextView titleView;

    TextView subtitleView;

    final AnniversaryListAdapter owner;

    LyricsItemHolder(AnniversaryListAdapter adapter) {
        this.owner = adapter;
    }
}
