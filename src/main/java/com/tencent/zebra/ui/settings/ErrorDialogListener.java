package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;

/**
 * Closes the login error dialog and empties the password, so the next try starts with a fresh
 * one.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    final BindQQActivity activity;

    ErrorDialogListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the password is cleared; the account stays, so it need not be typed again.
        this.activity.passwordEdit.setText("");
    }
}
