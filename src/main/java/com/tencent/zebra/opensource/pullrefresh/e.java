package com.tencent.zebra.opensource.pullrefresh;

/**
 * State of a pull-to-refresh view, reported to its w listener on every change.
 */
public enum e {
    /**
     * In order: header hidden, pulled within header height, pulled beyond it, refresh running.
     */
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
