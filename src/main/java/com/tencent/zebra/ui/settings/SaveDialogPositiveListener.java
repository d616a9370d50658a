package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;
import android.os.Looper;

/**
 * "Save traffic" update: runs the saved update, then quits the message loop that
 * showUpdateDialog runs on the update thread, so that thread ends.
 */
class SaveDialogPositiveListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SaveDialogPositiveListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startUpdate(true);
        // Quitting ends the update thread's loop. When shown on the main thread nothing is quit,
        // since the main looper may not quit.
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quit();
        }
    }
}
