/*
 * Key handler for the VIP prompt. The search and back keys take the same steps as the cancel
 * button: they clear QZoneOpenVIPActivity.sRunning, close the dialog and send message 4. Returning
 * true for those two keys marks them handled; every other key returns false.
 */
package com.tencent.zebra.logic.accountmgr;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;

class VipDialogKeyListener implements DialogInterface.OnKeyListener {
    final AccountObserver vipDialog;

    VipDialogKeyListener(AccountObserver observer) {
        vipDialog = observer;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            consumed = true;
            QZoneOpenVIPActivity.sRunning = false;
            vipDialog.dismissDialog();
            vipDialog.handler.sendEmptyMessage(4);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            consumed = true;
            QZoneOpenVIPActivity.sRunning = false;
            vipDialog.dismissDialog();
            vipDialog.handler.sendEmptyMessage(4);
        }
        return consumed;
    }
}
