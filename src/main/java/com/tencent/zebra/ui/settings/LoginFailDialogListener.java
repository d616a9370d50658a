package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;

/**
 * Closes the dialog that tells why the typed account or password can't be used.
 */
class LoginFailDialogListener implements DialogInterface.OnClickListener {
    final BindQQActivity activity;

    LoginFailDialogListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; unlike the error dialog, the typed password is kept.
        dialog.dismiss();
    }
}
