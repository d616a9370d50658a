/*
 * Writes each change of the settings screen's new-watermark switch straight into the global prefs,
 * through the same setter the notification screen's listener uses, so both switches share one
 * value.
 */
package com.tencent.zebra.ui.settings;

import android.widget.CompoundButton;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

/**
 * Stores the new-watermark notification switch of the settings screen.
 */
class WatermarkNotifyListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    WatermarkNotifyListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GlobalConfigPrefs.setNewWatermarkNotify(isChecked);
    }
}
