/*
 * Sends the feedback form. Text that is empty or only whitespace does nothing. Otherwise a
 * progress dialog is stored on the activity, the activity's handler becomes WatermarkManager's
 * callback target, and submitFeedback sends the request.
 */
package com.tencent.zebra.ui.settings;

import android.app.ProgressDialog;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.WatermarkManager;

/**
 * The title's right button ("submit"): sends the form. The reply comes back to the form's handler,
 * which closes the screen on success.
 */
class SubmitClickListener implements View.OnClickListener {
    final SettingFeedbackActivity activity;

    SubmitClickListener(SettingFeedbackActivity settingFeedbackActivity) {
        this.activity = settingFeedbackActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.contentEditText.getText().toString().trim().length() == 0) {
            return;
        }
        // The last two arguments make the dialog indeterminate and cancelable, so back can close
        // it while the request runs.
        this.activity.progressDialog = ProgressDialog.show(this.activity, "",
                this.activity.getString(R.string.wait_dlg_sending), true, true);
        WatermarkManager sdk = WatermarkManager.getInstance();
        // The handler is set before submitting, so the reply is delivered to this activity's
        // handler.
        sdk.setCallbackHandler(this.activity.handler);
        this.activity.submitFeedback(sdk);
    }
}
