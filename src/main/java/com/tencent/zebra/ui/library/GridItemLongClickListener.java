/*
 * Consumes every long click by returning true, so no view using it acts further on a long press.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

class GridItemLongClickListener implements android.view.View.OnLongClickListener {

    final LibraryPagerFragment gallery;

    GridItemLongClickListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public boolean onLongClick(View view) {
        switch (view.getId()) {
        default:
            return true;
        }
    }
}
