package com.android.camera;

import android.content.DialogInterface;

/**
 * The update button of the self-update dialog: starts the update through the app store.
 */
class ChooserAdapter implements DialogInterface.OnClickListener {
    final CameraActivity activity;

    ChooserAdapter(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startSelfUpdate(true);
    }
}
