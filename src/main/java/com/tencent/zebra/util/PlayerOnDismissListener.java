/*
 * When the dialog is dismissed, clears the shared image loader's cache and then turns the image
 * loader back on, in that order.
 */
package com.tencent.zebra.util;

import android.content.DialogInterface;

import com.tencent.zebra.logic.cache.ImageLoaderProvider;

final class PlayerOnDismissListener implements DialogInterface.OnDismissListener {
    PlayerOnDismissListener() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        ImageLoaderProvider.getInstance().clearImageLoaderCache();
        ImageLoaderProvider.getInstance().getImageLoader().setEnabled(true);
    }
}
