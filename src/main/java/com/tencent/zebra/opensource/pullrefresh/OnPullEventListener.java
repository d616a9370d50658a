/*
 * Callback that PullToRefreshBase.setState calls after every state change, always passing
 * Mode.PULL_FROM_START.
 */
package com.tencent.zebra.opensource.pullrefresh;

import android.view.View;

/**
 * Told each state change of a pull-to-refresh view, with the edge being pulled.
 */
public interface OnPullEventListener<T extends View> {

    void onPullEvent(PullToRefreshBase<T> refreshView, State state, Mode mode);
}
