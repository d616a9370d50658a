/*
 * Keeps the remaining-character counter in step with the edit field; only afterTextChanged does
 * any work.
 */
package com.tencent.zebra.ui.share;

import android.text.Editable;
import android.text.TextWatcher;

class ShareEditTextWatcher implements TextWatcher {
    final ShareEditActivity activity;

    ShareEditTextWatcher(ShareEditActivity shareEditActivity) {
        this.activity = shareEditActivity;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        // Uses the static maxLength, so on platformQzone 12 typed characters show 488, and on the
        // other platforms they show 128.
        this.activity.countText.setText(Integer.toString(ShareEditActivity.maxLength - this.activity.contentEdit.getText().length()));
    }
}
