/*
 * A drag moves from RESET through PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING, and
 * onRefreshComplete returns to RESET.
 */
package com.tencent.zebra.opensource.pullrefresh;

/**
 * State of a pull-to-refresh view, reported to its OnPullEventListener on every change.
 */
public enum State {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
