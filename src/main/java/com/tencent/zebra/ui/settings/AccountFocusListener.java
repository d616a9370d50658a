package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * The clear button of the account field shows only while the field has focus and holds text.
 */
class AccountFocusListener implements View.OnFocusChangeListener {
    final BindQQActivity activity;

    AccountFocusListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both checks are needed; INVISIBLE rather than GONE keeps the button's space, so the
        // field doesn't shift.
        boolean show = hasFocus && this.activity.accountEdit.getText().length() > 0;
        this.activity.accountClearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
