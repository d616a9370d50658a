/*
 * Open-button handler for the VIP prompt. It always closes the dialog and reports the click.
 * Without a network it shows a toast and sends message 4; otherwise it calls openVipPage, which
 * continues to the bind or pay page.
 */
package com.tencent.zebra.logic.accountmgr;

import android.view.View;
import android.widget.Toast;

import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;
import com.tencent.zebra.util.NetworkUtils;

class VipDialogOpenListener implements View.OnClickListener {
    final AccountObserver vipDialog;

    VipDialogOpenListener(AccountObserver observer) {
        vipDialog = observer;
    }

    @Override
    public void onClick(View v) {

        QZoneOpenVIPActivity.sRunning = false;
        vipDialog.dismissDialog();

        vipDialog.reportClick();
        if (!NetworkUtils.isNetworkAvailable(vipDialog.context)) {
            Toast.makeText(vipDialog.context, "网络无连接", Toast.LENGTH_SHORT).show();
            if (vipDialog.promptDialog != null) {
                vipDialog.promptDialog.cancel();
            }
            vipDialog.handler.sendEmptyMessage(4);
        } else {
            vipDialog.openVipPage();
        }
    }
}
