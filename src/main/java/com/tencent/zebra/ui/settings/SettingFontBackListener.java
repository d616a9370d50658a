/*
 * Finishes the font settings activity it was given on every click of its view; nothing is saved
 * before leaving.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the font screen.
 */
class SettingFontBackListener implements View.OnClickListener {
    final SettingFontActivity activity;

    SettingFontBackListener(SettingFontActivity settingFontActivity) {
        this.activity = settingFontActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
