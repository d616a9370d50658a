/*
 * Back button of the edit screen; finishing leads to onDestroy, which saves the typed text as the
 * shared topic.
 */
package com.tencent.zebra.ui.share;

import android.view.View;

class ShareEditCloseListener implements View.OnClickListener {
    final ShareEditActivity activity;

    ShareEditCloseListener(ShareEditActivity shareEditActivity) {
        this.activity = shareEditActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
