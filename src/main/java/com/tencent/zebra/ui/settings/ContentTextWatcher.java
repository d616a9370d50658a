package com.tencent.zebra.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The title's right button sends the feedback, so it is enabled only while the content holds more
 * than blanks.
 */
class ContentTextWatcher implements TextWatcher {
    final SettingFeedbackActivity activity;

    ContentTextWatcher(SettingFeedbackActivity settingFeedbackActivity) {
        this.activity = settingFeedbackActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so content of only spaces or line breaks keeps the button disabled; the tap
        // handler checks the same rule.
        this.activity.titleBar.getRightTextView().setEnabled(s.toString().trim().length() > 0);
    }
}
