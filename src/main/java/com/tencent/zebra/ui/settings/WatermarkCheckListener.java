package com.tencent.zebra.ui.settings;

import android.widget.CompoundButton;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

/**
 * Stores the new-watermark notification switch, the same setting the main settings screen shows.
 */
class WatermarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingNotificationActivity activity;

    WatermarkCheckListener(SettingNotificationActivity settingNotificationActivity) {
        this.activity = settingNotificationActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the same preference as WatermarkNotifyListener, so the two screens share one
        // setting.
        GlobalConfigPrefs.setNewWatermarkNotify(isChecked);
    }
}
