package com.tencent.zebra.ui.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Left title button of the help dialog ("settings"): closes it and shows the settings again.
 */
class HelpDialogDismissListener implements View.OnClickListener {
    final SettingsActivity activity;
    final Dialog dialog;

    HelpDialogDismissListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.activity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss() skips the dialog's cancel listener, unlike the right button.
        this.dialog.dismiss();
    }
}
