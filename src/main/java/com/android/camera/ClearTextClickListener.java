package com.android.camera;

import android.content.DialogInterface;

/**
 * The second button of the self-update dialog: a plain cancel when the app store is installed
 * (ret 0), else it starts the update without it.
 */
class ClearTextClickListener implements DialogInterface.OnClickListener {
    final CameraActivity activity;
    final int ret;

    ClearTextClickListener(CameraActivity cameraActivity, int ret) {
        this.activity = cameraActivity;
        this.ret = ret;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.ret != 0) {
            this.activity.startSelfUpdate(false);
        }
    }
}
