/*
 * Posts each ShareManager callback (start, success, error) to the activity's UI thread as its own
 * runnable, because those runnables touch dialogs, toasts and the handler.
 */
package com.tencent.zebra.ui.share;

import com.tencent.zebra.logic.share.ShareCallback;

class ShareEditCallback implements ShareCallback {
    final ShareEditActivity activity;

    ShareEditCallback(ShareEditActivity shareEditActivity) {
        this.activity = shareEditActivity;
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new ShareSuccessRunnable(this));
    }

    @Override
    public void onError(String msg) {
        this.activity.runOnUiThread(new ShareFailureRunnable(this, msg));
    }

    @Override
    public void onStart() {
        this.activity.runOnUiThread(new ShareProgressRunnable(this));
    }
}
