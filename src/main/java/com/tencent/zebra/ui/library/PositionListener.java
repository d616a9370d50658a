/*
 * IndexSelectedListener bound to LibraryActivity that takes no action when a position is selected.
 */
package com.tencent.zebra.ui.library;

class PositionListener implements IndexSelectedListener { 

    final LibraryActivity activity;

    PositionListener(LibraryActivity libraryActivity) {
        
        super();
        activity = libraryActivity;
    }

    public void onPositionSelected(int i) {
    }
}
