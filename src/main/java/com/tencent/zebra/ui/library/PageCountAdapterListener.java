/*
 * PageCountListener bound to LibraryActivity whose onCountChanged ignores the new count.
 */
package com.tencent.zebra.ui.library;

class PageCountAdapterListener implements PageCountListener {

    final LibraryActivity activity;

    PageCountAdapterListener(LibraryActivity libraryActivity) {
        
        super();
        activity = libraryActivity;
    }

    public void onCountChanged(int i) {
    }
}
