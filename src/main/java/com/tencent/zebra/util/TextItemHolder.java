/*
 * Row view cache for ChooserLongTextAdapter that holds a row's container and text view for reuse.
 */
package com.tencent.zebra.util;

import android.view.ViewGroup;
import android.widget.TextView;

class TextItemHolder {

    ViewGroup container;

    TextView textView;

    final ChooserLongTextAdapter owner;

    TextItemHolder(ChooserLongTextAdapter adapter) {
        this.owner = adapter;
    }
}
