package com.android.camera;

import android.content.DialogInterface;

/**
 * Cancelling this dialog does nothing; the listener only fills the required slot.
 */
class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final CameraActivity activity;

    DialogCancelListener2(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
    }
}
