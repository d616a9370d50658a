package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;

/**
 * After an edit dialog closes the profile is read again; when the screen was opened only for that
 * dialog ("setting_action"), it closes with it.
 */
class ProfileDismissListener implements DialogInterface.OnDismissListener {
    final SettingProfileActivity activity;

    ProfileDismissListener(SettingProfileActivity settingProfileActivity) {
        this.activity = settingProfileActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Opened only for this dialog: nothing else is left to show, so the screen closes instead
        // of reloading the profile.
        if (this.activity.fromSettingAction) {
            this.activity.finish();
        } else {
            this.activity.refreshProfile();
        }
    }
}
