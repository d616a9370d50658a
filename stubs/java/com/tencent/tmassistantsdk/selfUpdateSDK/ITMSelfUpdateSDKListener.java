// Stand-in for the app-store self-update SDK (com.tencent.tmassistantsdk.selfUpdateSDK), which no
// registry serves: written for this project from its callers. What the update SDK tells the app.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {

    void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo info);

    /** state: 2 downloading, 3 paused, 4 finished, 5 failed. */
    void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void OnDownloadAppProgressChanged(long receivedBytes, long totalBytes);

    /** state: 2 downloading, 3 paused, 4 finished, 5 failed; for the store app itself. */
    void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

    void OnDownloadYYBProgressChanged(String url, long receivedBytes, long totalBytes);
}
