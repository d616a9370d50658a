/*
 * Finishes the profile activity passed to its constructor on every click, with no check or save
 * before the screen closes.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the profile screen.
 */
class TitleBarBackListener implements View.OnClickListener {
    final SettingProfileActivity activity;

    TitleBarBackListener(SettingProfileActivity settingProfileActivity) {
        this.activity = settingProfileActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
