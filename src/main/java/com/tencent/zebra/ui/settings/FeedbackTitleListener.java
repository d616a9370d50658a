/*
 * Closes the form on a tap and drops whatever was typed.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the feedback form.
 */
class FeedbackTitleListener implements View.OnClickListener {
    final SettingFeedbackActivity activity;

    FeedbackTitleListener(SettingFeedbackActivity settingFeedbackActivity) {
        this.activity = settingFeedbackActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        // Runs right after finish, as the success path of the feedback handler does, so both exits
        // use the same transition.
        this.activity.applyActivityTransition();
    }
}
