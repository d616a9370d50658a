/*
 * Passes each list view moved to the scrap heap to the fragment's recycleViews, skipping null
 * views.
 */
package com.tencent.zebra.ui.library;

import android.view.View;
import android.widget.AbsListView;

class ScrapRecyclerListener implements AbsListView.RecyclerListener {

    final LibraryPagerFragment gallery;

    ScrapRecyclerListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void onMovedToScrapHeap(View view) {
        
        if (view != null)
            gallery.recycleViews(view);
    }
}
