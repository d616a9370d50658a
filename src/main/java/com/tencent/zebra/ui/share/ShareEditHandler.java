/*
 * Handles the edit screen's three message codes on the UI thread. 20481 is the send timeout. 20482
 * finishes the edit screen and opens BindQQActivity, and 20483 does the same with
 * BindSinaActivity. Any exception is printed and dropped, so a failed toast or activity start does
 * not escape the handler.
 */
package com.tencent.zebra.ui.share;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportConfig;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.ui.settings.BindQQActivity;
import com.tencent.zebra.ui.settings.BindSinaActivity;

class ShareEditHandler extends Handler {
    final ShareEditActivity activity;

    ShareEditHandler(ShareEditActivity shareEditActivity) {
        this.activity = shareEditActivity;
    }

    public void handleMessage(Message message) {
        try {
            if (message.what == 20481) {
                if (this.activity.platform == ShareEditActivity.platformQzone || this.activity.platform == ShareEditActivity.platformTencentWeibo || this.activity.platform != ShareEditActivity.platformSina) {
                }
                // Uses the same (10, 40) event as success and failure; RET_CONNECTION_TIMEOUT
                // marks this one as a timeout.
                ReportInfo reportInfo = ReportInfo.createWithCurrentWatermarkInfo(10, 40);
                reportInfo.setRet(ReportConfig.RET_CONNECTION_TIMEOUT);
                DataReport.getInstance().report(reportInfo);
                // The dialog may be null or already dismissed, hence both checks.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.toast_send_fail), Toast.LENGTH_LONG).show();
            } else if (message.what == 20482) {
                this.activity.finish();
                Intent intent = new Intent();
                intent.setClass(this.activity, BindQQActivity.class);
                // The QQ bind screen gets platform 0 and isLogout 1; the 20483 branch passes only
                // isLogout.
                intent.putExtra("platform", 0);
                intent.putExtra("isLogout", 1);
                this.activity.startActivity(intent);
                // overridePendingTransition exists from API level 5, so the slide animation is
                // skipped below that.
                if (Build.VERSION.SDK_INT >= 5) {
                    this.activity.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
                }
            } else if (message.what == 20483) {
                this.activity.finish();
                Intent intent = new Intent();
                intent.setClass(this.activity, BindSinaActivity.class);
                intent.putExtra("isLogout", 1);
                this.activity.startActivity(intent);
                if (Build.VERSION.SDK_INT >= 5) {
                    this.activity.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
