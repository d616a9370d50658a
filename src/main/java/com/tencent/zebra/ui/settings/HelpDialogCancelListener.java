/*
 * Cancels the dialog it was built with. Unlike dismiss, cancel also runs any cancel listener the
 * dialog has, before its dismiss listeners.
 */
package com.tencent.zebra.ui.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Right title button of the help dialog: cancels it.
 */
class HelpDialogCancelListener implements View.OnClickListener {
    final SettingsActivity activity;
    final Dialog dialog;

    HelpDialogCancelListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.activity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
