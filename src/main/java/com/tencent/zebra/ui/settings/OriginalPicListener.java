package com.tencent.zebra.ui.settings;

import android.widget.CompoundButton;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

/**
 * Stores the original picture switch: 1 also keeps the photo without its watermark.
 */
class OriginalPicListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    OriginalPicListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved on every toggle as 1 or 0; there is no separate save step.
        GlobalConfigPrefs.setOriginalPic(isChecked ? 1 : 0);
    }
}
