/*
 * On click, sends a message with what = 2 to the handler passed in, then dismisses the dialog; the
 * message is queued rather than handled inline.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class ShareMessageDismissClickListener implements View.OnClickListener {
    final TitleDialog dialog;
    final Handler handler;

    ShareMessageDismissClickListener(Handler handler, TitleDialog titleDialog) {
        this.handler = handler;
        this.dialog = titleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.handler.obtainMessage(2).sendToTarget();
        this.dialog.dismiss();
    }
}
