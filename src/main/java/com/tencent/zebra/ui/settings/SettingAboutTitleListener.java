/*
 * Finishes the about activity passed to its constructor on each click of the view it listens to,
 * with nothing else done first.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the about screen.
 */
class SettingAboutTitleListener implements View.OnClickListener {
    final SettingAboutActivity activity;

    SettingAboutTitleListener(SettingAboutActivity settingAboutActivity) {
        this.activity = settingAboutActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
