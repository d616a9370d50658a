package com.tencent.zebra.util;

import android.content.DialogInterface;

/**
 * Show listener with an empty callback, so attaching it adds no work when a dialog appears.
 */
final class EmptyOnShowListener implements DialogInterface.OnShowListener {
    EmptyOnShowListener() {
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialog) {
    }
}
