package com.tencent.zebra.ui.library;

/**
 * Run on the UI thread after a cover fails to load; textView may be null.
 */
class VisibilityRunnable implements Runnable {
    final CoverLoadCallback holder;

    VisibilityRunnable(CoverLoadCallback coverLoadCallback) {
        this.holder = coverLoadCallback;
    }

    @Override
    public void run() {
        // 8 is View.GONE and 0 below is View.VISIBLE.
        this.holder.imageView.setVisibility(8);
        if (this.holder.textView != null) {
            this.holder.textView.setVisibility(0);
        }
    }
}
