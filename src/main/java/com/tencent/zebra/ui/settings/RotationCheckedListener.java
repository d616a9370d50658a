/*
 * Keeps one of four rotation settings in step with its group of toggle buttons. Each change syncs
 * every child's on state, then maps the group's id to the preference that gets the angle.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

/**
 * A group's children are ToggleButtons, which RadioGroup does not check itself: this shows only
 * the checked child as on, and stores its index times 90 degrees as the group's rotation.
 */
class RotationCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SettingCameraRotationActivity activity;

    RotationCheckedListener(SettingCameraRotationActivity settingCameraRotationActivity) {
        this.activity = settingCameraRotationActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays -1 when no child has the id, as when the group is cleared with -1. Nothing is
        // stored then.
        int index = -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean checked = child.getId() == checkedId;
            ((CompoundButton) child).setChecked(checked);
            if (checked) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        // Child order fixes the angle: the third button (index 2) stores 180.
        int rotate = index * 90;
        switch (group.getId()) {
            case R.id.setting_camera_rotation_front:
                GlobalConfigPrefs.setFrontCameraRotate(rotate);
                break;
            case R.id.setting_camera_rotation_front_preview:
                GlobalConfigPrefs.setCaptureFrontPhotoRotate(rotate);
                break;
            case R.id.setting_camera_rotation_back:
                GlobalConfigPrefs.setBackCameraRotate(rotate);
                break;
            case R.id.setting_camera_rotation_back_preview:
                GlobalConfigPrefs.setCaptureBackPhotoRotate(rotate);
                break;
            // A group with any other id still syncs its buttons but stores nothing.
            default:
                break;
        }
    }
}
