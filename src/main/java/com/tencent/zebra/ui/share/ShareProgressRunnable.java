/*
 * Shows the sending dialog on the UI thread when a share starts and arms a 10-second timeout.
 */
package com.tencent.zebra.ui.share;

import android.app.ProgressDialog;

import com.tencent.gezebra.R;

class ShareProgressRunnable implements Runnable {
    final ShareEditCallback callback;

    ShareProgressRunnable(ShareEditCallback shareEditCallback) {
        this.callback = shareEditCallback;
    }

    public void run() {
        try {
            // An older dialog is dismissed first, so progressDialog tracks only one.
            if (this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
                this.callback.activity.progressDialog.dismiss();
            }
            // Indeterminate and cancelable with back; setCanceledOnTouchOutside(false) below stops
            // outside taps from closing it. Cancelling it leaves message 20481 pending.
            this.callback.activity.progressDialog = ProgressDialog.show(this.callback.activity, "", this.callback.activity.getResources().getString(R.string.wait_dlg_sending), true, true);
            this.callback.activity.scheduleTimeout(10000L, this.callback.activity.progressDialog);
            this.callback.activity.progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
