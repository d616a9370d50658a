package com.tencent.zebra.ui.settings;

import android.view.View;
import android.widget.Toast;

import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.util.DeviceUtils;

/**
 * Every fifth tap on the about title shows the full build: version name, version code and
 * build number.
 */
class VersionClickListener implements View.OnClickListener {
    final SettingAboutActivity activity;

    VersionClickListener(SettingAboutActivity settingAboutActivity) {
        this.activity = settingAboutActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tapCount++;
        // The count is never reset: taps 5, 10 and 15 show the toast, and the taps between them do
        // nothing.
        if (this.activity.tapCount % 5 == 0) {
            DisplayConfig config = DisplayConfig.getInstance();
            // Name, then the code in brackets, then the build number, separated by spaces.
            String info = config.getVersionName() + " (" + config.getVersionCode() + ") "
                    + DeviceUtils.getBuildNumber(this.activity);
            Toast.makeText(this.activity, info, Toast.LENGTH_LONG).show();
        }
    }
}
