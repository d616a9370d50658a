/*
 * Names the single edge these refresh views are pulled from and report.
 */
package com.tencent.zebra.opensource.pullrefresh;

/**
 * The edge a pull-to-refresh view is pulled from; these lists refresh from the top.
 */
public enum Mode {
    PULL_FROM_START
}
