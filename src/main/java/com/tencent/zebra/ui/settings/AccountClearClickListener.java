package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Empties the account field and leaves the focus in it.
 */
class AccountClearClickListener implements View.OnClickListener {
    final BindQQActivity activity;

    AccountClearClickListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.accountEdit.setText("");
        // Focus returns to the field so the account can be typed again at once.
        this.activity.accountEdit.requestFocus();
    }
}
