package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Empties the password field and leaves the focus in it.
 */
class PasswordClearClickListener implements View.OnClickListener {
    final BindQQActivity activity;

    PasswordClearClickListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.passwordEdit.setText("");
        // Focus returns to the field so a new password can be typed at once.
        this.activity.passwordEdit.requestFocus();
    }
}
