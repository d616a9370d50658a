/*
 * When the dialog is dismissed, asks the share manager to recycle its bitmap; it holds no state.
 */
package com.tencent.zebra.util;

import android.content.DialogInterface;

import com.tencent.zebra.logic.share2.ShareManager;

final class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
    RefreshOnDismissListener() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        ShareManager.getInstance().recycleBitmap();
    }
}
