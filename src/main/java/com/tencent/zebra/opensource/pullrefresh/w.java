package com.tencent.zebra.opensource.pullrefresh;

import android.view.View;

/**
 * Told each state change of a pull-to-refresh view, with the edge being pulled.
 */
public interface w<T extends View> {

    /**
     * Called after the header and scroll are updated; mode is always PULL_FROM_START.
     */
    void a(PullToRefreshBase<T> refreshView, e state, g mode);
}
