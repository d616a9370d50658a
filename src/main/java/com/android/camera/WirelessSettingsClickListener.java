/*
 * Opens the system wireless settings screen when any dialog button is pressed; the dialog is not
 * dismissed here.
 */
package com.android.camera;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    final CameraActivity activity;

    WirelessSettingsClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
