package com.tencent.zebra.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the account field while the field has focus and holds text.
 */
class AccountTextWatcher implements TextWatcher {
    final BindQQActivity activity;

    AccountTextWatcher(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same rule as the focus listener, checked from the text side, so the button stays right
        // whether focus or text changes.
        boolean show = s.length() > 0 && this.activity.accountEdit.hasFocus();
        this.activity.accountClearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
