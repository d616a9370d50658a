/*
 * On click, starts the update download for the URL given at construction, passing the label
 * SnapCam, and then closes the activity's download dialog.
 */
package com.android.camera;

import android.view.View;

import com.tencent.zebra.util.UpdateService;

class UpdateClickListener implements View.OnClickListener {
    final String downloadUrl;
    final CameraActivity activity;

    UpdateClickListener(CameraActivity cameraActivity, String str) {
        this.activity = cameraActivity;
        this.downloadUrl = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UpdateService.startUpdate(this.activity, "SnapCam", this.downloadUrl);
        this.activity.downloadDialog.dismiss();
    }
}
