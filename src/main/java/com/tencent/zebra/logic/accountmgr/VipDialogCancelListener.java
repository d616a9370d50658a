/*
 * Cancel-button handler for the VIP prompt: it clears QZoneOpenVIPActivity.sRunning, closes the
 * dialog and sends message 4 to the observer's handler.
 */
package com.tencent.zebra.logic.accountmgr;

import android.view.View;

import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;

class VipDialogCancelListener implements View.OnClickListener {
    final AccountObserver vipDialog;

    VipDialogCancelListener(AccountObserver observer) {
        vipDialog = observer;
    }

    @Override
    public void onClick(View v) {
        QZoneOpenVIPActivity.sRunning = false;
        vipDialog.dismissDialog();
        vipDialog.handler.sendEmptyMessage(4);
    }
}
