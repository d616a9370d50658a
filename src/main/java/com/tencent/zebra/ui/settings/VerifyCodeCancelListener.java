package com.tencent.zebra.ui.settings;

import android.content.DialogInterface;

/**
 * Gives up the login at the verification step: closes the dialog and the waiting spinner.
 */
class VerifyCodeCancelListener implements DialogInterface.OnClickListener {
    final BindQQActivity activity;

    VerifyCodeCancelListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is emptied so the next verification dialog starts blank.
        this.activity.verifyCodeText.setText("");
        dialog.dismiss();
        // The spinner may already be gone, so it is only dismissed while showing.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
