/*
 * Counts clicks in the feedback activity's flag. On every fifth click it flips the state reported
 * by QZLog through applyLogSwitch and shows a toast with the new state.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;
import android.widget.Toast;

import com.tencent.zebra.util.QZLog;

/**
 * Five taps on the form's title switch the log on or off, so a log can be sent with the next
 * feedback; the count is kept in the activity's flag.
 */
class LogSwitchClickListener implements View.OnClickListener {
    final SettingFeedbackActivity activity;

    LogSwitchClickListener(SettingFeedbackActivity settingFeedbackActivity) {
        this.activity = settingFeedbackActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.flag++;
        if (this.activity.flag >= 5) {
            // The count is reset before toggling, so the next toggle again needs five clicks: with
            // flag at 4, the next click raises it to 5, toggles the log and returns the flag to 0.
            this.activity.flag = 0;
            boolean open = !QZLog.isLogEnabled();
            this.activity.applyLogSwitch(open);
            Toast.makeText(this.activity, open ? "日志已打开" : "日志已关闭", Toast.LENGTH_SHORT).show();
        }
    }
}
