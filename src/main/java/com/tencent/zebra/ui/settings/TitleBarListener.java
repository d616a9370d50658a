package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * The settings title's right button ("done") closes the screen.
 */
class TitleBarListener implements View.OnClickListener {
    final SettingsActivity activity;

    TitleBarListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // "Done" saves nothing here; it only finishes the settings screen.
        this.activity.finish();
    }
}
