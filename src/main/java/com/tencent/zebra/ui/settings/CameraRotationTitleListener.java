/*
 * Closes the rotation screen on a tap. Nothing is saved here, since each choice was already stored
 * when it was checked.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the camera rotation screen.
 */
class CameraRotationTitleListener implements View.OnClickListener {
    final SettingCameraRotationActivity activity;

    CameraRotationTitleListener(SettingCameraRotationActivity settingCameraRotationActivity) {
        this.activity = settingCameraRotationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
