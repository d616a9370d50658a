package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;

import com.tencent.zebra.logic.accountmgr.AccountManager;

/**
 * Sends the typed verification code; the login goes on and ends in the account callbacks.
 */
class VerifyCodeSubmitListener implements DialogInterface.OnClickListener {
    final BindQQActivity activity;

    VerifyCodeSubmitListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The code is read and trimmed before the field is emptied; the login then goes on for
        // currentAccount.
        String code = this.activity.verifyCodeText.getText().toString().trim();
        this.activity.verifyCodeText.setText("");
        dialog.dismiss();
        AccountManager.getInstance().checkPictureAndLogin(AccountManager.currentAccount, code);
    }
}
