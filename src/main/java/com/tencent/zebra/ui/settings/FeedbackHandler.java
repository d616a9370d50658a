package com.tencent.zebra.ui.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.gezebra.R;

/**
 * Reply of the feedback request: 10034 when the server answered, which closes the form, 100341
 * when the request failed, which keeps the form so it can be sent again.
 */
class FeedbackHandler extends Handler {
    final SettingFeedbackActivity activity;

    FeedbackHandler(SettingFeedbackActivity settingFeedbackActivity) {
        this.activity = settingFeedbackActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored and leaves the progress dialog as it is.
        if (msg.what != 10034 && msg.what != 100341) {
            return;
        }
        // The dialog may be null or already cancelled by the user.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (msg.what == 10034) {
            Toast.makeText(this.activity, R.string.toast_send_succeed, Toast.LENGTH_SHORT).show();
            this.activity.finish();
            // Called after finish(), in the same order as the back button.
            this.activity.applyActivityTransition();
        } else {
            Toast.makeText(this.activity, R.string.toast_send_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
