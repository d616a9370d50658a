/*
 * Runs on the UI thread when a share fails. It reports the failure, stops the timeout, closes the
 * progress dialog and tells the user what went wrong.
 */
package com.tencent.zebra.ui.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportConfig;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.share.ShareManager;

class ShareFailureRunnable implements Runnable {
    final String message;
    final ShareEditCallback callback;

    ShareFailureRunnable(ShareEditCallback shareEditCallback, String str) {
        this.callback = shareEditCallback;
        this.message = str;
    }

    public void run() {
        try {
            // Reported as event (10, 40) with RET_OTHERS, whatever the cause.
            ReportInfo reportInfo = ReportInfo.createWithCurrentWatermarkInfo(10, 40);
            reportInfo.setRet(ReportConfig.RET_OTHERS);
            DataReport.getInstance().report(reportInfo);
            // Cancelled first, so the 10-second timeout cannot show a second failure toast after
            // this one.
            this.callback.activity.cancelTimeout();
            if (this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
                this.callback.activity.progressDialog.dismiss();
            }
            // With no message, ShareManager decides the case: if it is still uploading, a plain
            // send-failure toast shows; otherwise it is treated as an expired login and message
            // 20482 moves to BindQQActivity.
            if (TextUtils.isEmpty(this.message)) {
                if (ShareManager.getInstance().isUploading()) {
                    Toast.makeText(this.callback.activity, this.callback.activity.getResources().getString(R.string.toast_send_fail), Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(this.callback.activity, this.callback.activity.getResources().getString(R.string.toast_login_overdue), Toast.LENGTH_LONG).show();
                this.callback.activity.handler.sendMessage(this.callback.activity.handler.obtainMessage(20482));
                return;
            }
            // A non-empty message from the callback is shown as it is.
            Toast.makeText(this.callback.activity, this.message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
