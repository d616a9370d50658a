/*
 * Dialog button listener that dismisses whichever dialog delivered the click, whatever button
 * index i was pressed.
 */
package com.tencent.zebra.ui.library;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final LibraryPagerFragment gallery;

    DismissDialogListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        
        dialoginterface.dismiss();
    }
}
