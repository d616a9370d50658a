/*
 * Swaps a failed cover for its text: hides the image view entirely and shows the text view when
 * CoverLoadCallback provided one.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final CoverLoadCallback holder;

    VisibilityRunnable(CoverLoadCallback coverLoadCallback) {
        this.holder = coverLoadCallback;
    }

    @Override
    public void run() {
        this.holder.imageView.setVisibility(View.GONE);
        if (this.holder.textView != null) {
            this.holder.textView.setVisibility(View.VISIBLE);
        }
    }
}
