/*
 * Passes a click on to the owner fragment's detailLayout through performClick, so that view's own
 * handler runs; does nothing while detailLayout is null.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final LibraryPagerFragment owner;

    ForwardClickListener(LibraryPagerFragment libraryPagerFragment) {
        this.owner = libraryPagerFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.detailLayout != null) {
            this.owner.detailLayout.performClick();
        }
    }
}
