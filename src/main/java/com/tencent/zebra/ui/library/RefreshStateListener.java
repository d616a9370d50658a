/*
 * Reacts to the pull-to-refresh states of the fragment's list. Entering PULL_TO_REFRESH clears the
 * header's last-updated label. RESET calls onRefreshComplete on the pulling view, and every other
 * state is ignored.
 */
package com.tencent.zebra.ui.library;

import android.widget.ListView;

import com.tencent.zebra.opensource.pullrefresh.PullToRefreshBase;

class RefreshStateListener implements com.tencent.zebra.opensource.pullrefresh.OnPullEventListener<ListView> {

    final LibraryPagerFragment gallery;

    RefreshStateListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void onPullEvent(PullToRefreshBase<ListView> refreshView, com.tencent.zebra.opensource.pullrefresh.State pullState, com.tencent.zebra.opensource.pullrefresh.Mode mode) {

        if (pullState == com.tencent.zebra.opensource.pullrefresh.State.PULL_TO_REFRESH) {
            // Reaches the header through gallery.listView, not through refreshView, so that field
            // must be set before any pull.
            gallery.listView.getHeader().setLastUpdatedLabel("");
        } else if (pullState == com.tencent.zebra.opensource.pullrefresh.State.RESET) {
            refreshView.onRefreshComplete();
        }
    }
}
