package com.tencent.zebra.ui.library;

import android.widget.ListView;

import com.tencent.zebra.opensource.pullrefresh.PullToRefreshBase;

/**
 * Reacts to state changes of the pull-to-refresh list.
 */
class RefreshStateListener implements com.tencent.zebra.opensource.pullrefresh.w<ListView> {

    final LibraryPagerFragment gallery;

    RefreshStateListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void a(PullToRefreshBase<ListView> job, com.tencent.zebra.opensource.pullrefresh.e pullState, com.tencent.zebra.opensource.pullrefresh.g pullRefreshInfo) {

        // Only the pull-to-refresh and reset states act; every other state is ignored.
        if (pullState == com.tencent.zebra.opensource.pullrefresh.e.PULL_TO_REFRESH) {
            gallery.listView.d().a("");
        } else if (pullState == com.tencent.zebra.opensource.pullrefresh.e.RESET) {
            job.l();
        }
    }
}
