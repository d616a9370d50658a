/*
 * Closes the activity's download dialog when the bound view is clicked, and does nothing else.
 */
package com.android.camera;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CameraActivity activity;

    DismissClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.downloadDialog.dismiss();
    }
}
