/*
 * Click listener that does nothing; attaching it still makes a view clickable and consumes its
 * taps.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LibraryPagerFragment owner;

    NoOpClickListener(LibraryPagerFragment libraryPagerFragment) {
        this.owner = libraryPagerFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
