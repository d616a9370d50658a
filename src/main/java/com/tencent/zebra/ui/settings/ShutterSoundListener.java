package com.tencent.zebra.ui.settings;

import android.widget.CompoundButton;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

/**
 * Stores the shutter sound switch: silent mode 1 mutes the shutter, 0 lets it sound.
 */
class ShutterSoundListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ShutterSoundListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored value is the inverse of the switch: checked, with sound on, stores 0, and
        // unchecked stores 1.
        GlobalConfigPrefs.setSilentMode(isChecked ? 0 : 1);
    }
}
