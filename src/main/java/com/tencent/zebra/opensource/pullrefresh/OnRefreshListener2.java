/*
 * PullToRefreshBase calls onPullDownToRefresh after switching to REFRESHING, either from
 * setRefreshing or when a drag is released past the header.
 */
package com.tencent.zebra.opensource.pullrefresh;

import android.view.View;

/**
 * Refresh listener: onPullDownToRefresh is called when the user pulls from the top and releases
 * (or the refresh is started in code), onPullUpToRefresh when pulled from the bottom.
 */
public interface OnRefreshListener2<T extends View> {

    void onPullDownToRefresh(PullToRefreshBase<T> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<T> refreshView);
}
