package com.tencent.zebra.ui.settings;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

/**
 * A tap on a rotation button checks it in its group; tapping the button already checked keeps it
 * on instead of toggling it off.
 */
class RotationClickListener implements View.OnClickListener {
    final SettingCameraRotationActivity activity;

    RotationClickListener(SettingCameraRotationActivity settingCameraRotationActivity) {
        this.activity = settingCameraRotationActivity;
    }

    /**
     * The parent must be a RadioGroup. The tap has already toggled the button, so it is forced
     * back on before the group checks it.
     */
    @Override
    public void onClick(View v) {
        ((ToggleButton) v).setChecked(true);
        ((RadioGroup) v.getParent()).check(v.getId());
    }
}
