package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * The clear button of the password field shows only while the field has focus and holds text.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
    final BindQQActivity activity;

    PasswordFocusListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Needs both focus and text; INVISIBLE keeps the button's space so the field doesn't
        // shift.
        boolean show = hasFocus && this.activity.passwordEdit.getText().length() > 0;
        this.activity.passwordClearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
