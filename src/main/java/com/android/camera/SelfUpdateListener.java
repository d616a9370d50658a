/*
 * Listens to the self-update SDK and moves download state changes onto the activity's handler
 * thread. App and YYB download state changes each post a task that carries the new state code. YYB
 * progress posts a task built only from this listener, while app progress and update-info checks
 * are ignored.
 */
package com.android.camera;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

class SelfUpdateListener implements ITMSelfUpdateSDKListener {
    final CameraActivity activity;

    SelfUpdateListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener
    public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo tMSelfUpdateSDKUpdateInfo) {
    }

    @Override // com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener
    public void OnDownloadAppStateChanged(int i, int i2, String str) {
        // Only the state code i is passed to the posted task; the other two arguments are dropped.
        this.activity.handler.post(new UpdateStatusToast(this, i));
    }

    @Override // com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener
    public void OnDownloadAppProgressChanged(long j, long j2) {
    }

    @Override // com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener
    public void OnDownloadYYBStateChanged(String str, int i, int i2, String str2) {
        this.activity.handler.post(new UpdateToastTask(this, i));
    }

    @Override // com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener
    public void OnDownloadYYBProgressChanged(String str, long j, long j2) {
        this.activity.handler.post(new EmptyTask(this));
    }
}
