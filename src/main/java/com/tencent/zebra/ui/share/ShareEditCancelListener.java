/*
 * Negative button of the text-too-long dialog: it only dismisses the dialog and leaves the text in
 * place for the user to shorten.
 */
package com.tencent.zebra.ui.share;

import android.content.DialogInterface;

class ShareEditCancelListener implements DialogInterface.OnClickListener {
    final ShareEditSendListener sendListener;

    ShareEditCancelListener(ShareEditSendListener shareEditSendListener) {
        this.sendListener = shareEditSendListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
