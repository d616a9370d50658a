/*
 * Waits for the first global layout of the activity's image container, then sends message 0 to the
 * activity's handler, so the crop view is created only once the container has a size.
 */
package com.tencent.zebra.ui.crop;

import android.view.ViewTreeObserver;

class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    boolean firstLayout;
    final PictureCropActivity activity;

    FirstLayoutListener(PictureCropActivity cropActivity) {
        this.activity = cropActivity;
        this.firstLayout = true;
    }

    @Override
    public void onGlobalLayout() {
        if (this.firstLayout) {
            this.firstLayout = false;
            if (this.activity.layoutHandler != null) {
                this.activity.layoutHandler.sendEmptyMessage(0);
            }

        }
    }
}
