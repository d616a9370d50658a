/*
 * Keeps a reference to the CameraActivity it was made for; onCancel leaves both the dialog and the
 * activity untouched.
 */
package com.android.camera;

import android.content.DialogInterface;

/**
 * Cancelling this dialog does nothing; the listener only fills the required slot.
 */
class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
    final CameraActivity activity;

    DownloadDialogCancelListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
    }
}
