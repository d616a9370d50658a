/*
 * Runs off the UI thread after a share button tap. It blocks until the watermark manager's mark
 * types are ready, then posts message 2 if the image file exists; otherwise it cleans up
 * ShareManager and finishes the activity.
 */
package com.tencent.zebra.ui.share;

import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.share2.ShareManager;

import java.io.File;

class SaveShareFileCheckRunnable implements Runnable {
    final SaveShareActivity activity;

    SaveShareFileCheckRunnable(SaveShareActivity saveShareActivity) {
        this.activity = saveShareActivity;
    }

    public void run() {
        WatermarkManager.getInstance().getMarkTypesReady().block();
        if (new File(this.activity.imagePath).exists()) {
            this.activity.handler.sendEmptyMessage(2);
            return;
        }
        ShareManager.getInstance().cleanup();
        this.activity.finish();
    }
}
