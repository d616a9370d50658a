package com.android.camera;

import com.tencent.zebra.logic.face.FaceRecord;
import com.tencent.zebra.logic.face.ImpressionCallback;

/**
 * Gets the answer of the update check and offers the new version in a dialog.
 */
class ClearNameClickListener implements ImpressionCallback {
    final CameraActivity activity;

    ClearNameClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onSuccess(FaceRecord record) {
        if (record != null) {
            this.activity.showUpdateDialog(record);
        }
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }
}
