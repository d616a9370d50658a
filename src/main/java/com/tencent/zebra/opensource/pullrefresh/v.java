package com.tencent.zebra.opensource.pullrefresh;

import android.view.View;

/**
 * Refresh listener: a is called when the user pulls from the top and releases (or the refresh is
 * started in code), b when pulled from the bottom.
 */
public interface v<T extends View> {

    /**
     * Called after the state is already REFRESHING. Calling l() ends it.
     */
    void a(PullToRefreshBase<T> refreshView);

    void b(PullToRefreshBase<T> refreshView);
}
