/*
 * Completes a successful share on the UI thread: it reports the result, cancels the timeout,
 * closes the dialog, shows a toast and closes the edit screen.
 */
package com.tencent.zebra.ui.share;

import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportConfig;
import com.tencent.zebra.logic.report.ReportInfo;

class ShareSuccessRunnable implements Runnable {
    final ShareEditCallback callback;

    ShareSuccessRunnable(ShareEditCallback shareEditCallback) {
        this.callback = shareEditCallback;
    }

    public void run() {
        try {
            // Two reports: event (8, 27), then the shared (10, 40) result with RET_SUCCESS.
            DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(8, 27));
            ReportInfo reportInfo = ReportInfo.createWithCurrentWatermarkInfo(10, 40);
            reportInfo.setRet(ReportConfig.RET_SUCCESS);
            DataReport.getInstance().report(reportInfo);
            // Cancelled before the dialog closes, so a pending 20481 cannot still show a failure
            // toast.
            this.callback.activity.cancelTimeout();
            if (this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
                this.callback.activity.progressDialog.dismiss();
            }
            Toast.makeText(this.callback.activity, this.callback.activity.getResources().getString(R.string.toast_send_succeed), Toast.LENGTH_LONG).show();
            // Finishing leads to onDestroy, which stores the sent text as
            // SaveShareActivity.shareTopic.
            this.callback.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
