/*
 * Finishes the notification settings activity on each click; nothing needs saving first, as that
 * screen's switch stores its value the moment it changes.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the notification settings screen.
 */
class WatermarkTitleBarListener implements View.OnClickListener {
    final SettingNotificationActivity activity;

    WatermarkTitleBarListener(SettingNotificationActivity settingNotificationActivity) {
        this.activity = settingNotificationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
