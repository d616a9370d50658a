/*
 * Row view cache for ChooserAdapter that keeps a row's container and text view, so they aren't
 * looked up again on reuse.
 */
package com.tencent.zebra.util;

import android.view.ViewGroup;
import android.widget.TextView;

class LongTextItemHolder {

    ViewGroup container;

    TextView textView;

    final ChooserAdapter owner;

    LongTextItemHolder(ChooserAdapter adapter) {
        this.owner = adapter;
    }
}
