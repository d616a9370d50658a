/*
 * On click, sends a message with what = 4 to the handler passed in, then dismisses the dialog; the
 * message is queued rather than handled inline.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class ResultMessageDismissClickListener implements View.OnClickListener {
    final TitleDialog dialog;
    final Handler handler;

    ResultMessageDismissClickListener(Handler handler, TitleDialog titleDialog) {
        this.handler = handler;
        this.dialog = titleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.handler.obtainMessage(4).sendToTarget();
        this.dialog.dismiss();
    }
}
