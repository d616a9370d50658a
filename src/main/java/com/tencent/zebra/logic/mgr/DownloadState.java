/*
 * Plain holder of flags and an error code describing one download's state.
 */
package com.tencent.zebra.logic.mgr;

public class DownloadState {
    public boolean isReady;
    public boolean isLoading;
    public boolean isFinished;
    public Integer errorCode;
}
