package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;
import android.os.Looper;

/**
 * Second update button: with state 0 from checkYYBInstalled it only cancels, otherwise it runs the
 * common update. Either way the update thread's message loop is quit afterwards.
 */
class SaveDialogNegativeListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final int state;

    SaveDialogNegativeListener(SettingsActivity settingsActivity, int state) {
        this.activity = settingsActivity;
        this.state = state;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.state != 0) {
            // false picks the common update, not the traffic-saving one.
            this.activity.startUpdate(false);
        }
        // Only a loop other than the main one is quit, since the main looper may not quit; this
        // lets the update thread end.
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quit();
        }
    }
}
