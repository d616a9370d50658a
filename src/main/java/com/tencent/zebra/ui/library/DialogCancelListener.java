/*
 * Dialog button handler that ignores which button was pressed and asks the owner fragment's
 * activity to fetch the gallery URL.
 */
package com.tencent.zebra.ui.library;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final LibraryPagerFragment owner;

    DialogCancelListener(LibraryPagerFragment libraryPagerFragment) {
        this.owner = libraryPagerFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.activity.fetchGalleryUrl();
    }
}
