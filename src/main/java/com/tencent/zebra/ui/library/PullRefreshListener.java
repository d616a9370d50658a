/*
 * Ties the library list's pull gestures to a reload. A pull down calls refresh on the fragment's
 * activity, and both directions complete the pull straight away so the list returns to rest.
 */
package com.tencent.zebra.ui.library;

import android.widget.ListView;

import com.tencent.zebra.opensource.pullrefresh.PullToRefreshBase;

/**
 * Pulling the list down asks the activity to fetch the watermark database again; the pull itself
 * ends at once, while the title bar shows the loading state.
 */
class PullRefreshListener implements com.tencent.zebra.opensource.pullrefresh.OnRefreshListener2<ListView> {

    final LibraryPagerFragment gallery;

    PullRefreshListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When the fragment's activity is null, no refresh starts, but the pull still ends below.
        if (gallery.activity != null) {
            gallery.activity.refresh();
        }
        refreshView.onRefreshComplete();
    }

    /**
     * A pull up loads nothing and only ends the gesture.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
    }
}
