/*
 * Accepts dialog cancel events and does nothing with them, so cancelling a dialog changes no
 * activity state.
 */
package com.android.camera;

import android.content.DialogInterface;

class NoopCancelListener implements DialogInterface.OnCancelListener {
    final CameraActivity activity;

    NoopCancelListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
    }
}
