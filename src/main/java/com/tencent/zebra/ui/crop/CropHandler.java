/*
 * Creates the crop view once the activity's image container has been laid out: message 0 builds a
 * CropView for the activity's image path and adds it to that container.
 */
package com.tencent.zebra.ui.crop;

import android.os.Handler;
import android.os.Message;

class CropHandler extends Handler {

    final PictureCropActivity activity;

    CropHandler(PictureCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            // The activity's cropView field is assigned before addView, because the view's surface
            // callback calls back into the activity through updateRatioButton.
            this.activity.cropView = new CropView(this.activity, this.activity.imagePath);
            this.activity.imageParent.addView(this.activity.cropView);
        }
    }
}
