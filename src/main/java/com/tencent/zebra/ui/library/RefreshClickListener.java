/*
 * Calls LibraryActivity.refresh on every click, whatever view was clicked.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final LibraryActivity activity;

    RefreshClickListener(LibraryActivity libraryActivity) {

        super();
        activity = libraryActivity;
    }

    public void onClick(View view) {

        activity.refresh();
    }
}
