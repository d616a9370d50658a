/*
 * Dismisses the dialog passed in at construction each time its view is clicked.
 */
package com.tencent.zebra.ui.library;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final LibraryActivity activity;
    /**
     * Dialog closed on every click; it must be non-null when onClick runs.
     */
    final Dialog dialog;

    DialogCloseClickListener(LibraryActivity libraryActivity, Dialog dialog) {
        
        super();
        activity = libraryActivity;
        
        this.dialog = dialog;
    }

    public void onClick(View view) {
        
        dialog.dismiss();
    }
}
