/*
 * Positive button of the text-too-long dialog: it sends anyway through share(), reaching the
 * activity through the send listener that built the dialog.
 */
package com.tencent.zebra.ui.share;

import android.content.DialogInterface;

class ShareEditRetryListener implements DialogInterface.OnClickListener {
    final ShareEditSendListener sendListener;

    ShareEditRetryListener(ShareEditSendListener shareEditSendListener) {
        this.sendListener = shareEditSendListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.sendListener.activity.share();
    }
}
