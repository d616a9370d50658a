package com.android.camera;

import android.text.TextUtils;

import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.watermark.ConfigCache;

/**
 * Run on its own thread for a scene push: once the watermark data is loaded, selects the pushed
 * watermark in its category and keeps the pushed key name as the watermark's scene.
 */
class LyricsFocusListener implements Runnable {
    final CameraActivity activity;
    final String sid;
    final String keyname;

    LyricsFocusListener(CameraActivity cameraActivity, String sid, String keyname) {
        this.activity = cameraActivity;
        this.sid = sid;
        this.keyname = keyname;
    }

    @Override
    public void run() {
        // Blocks this thread until the watermark data is loaded, so it must not run on the UI
        // thread.
        WatermarkManager.getInstance().getInitialized().block();
        String tid = WatermarkManager.getInstance().getWatermarkPath(this.sid);
        // An unknown watermark id ends the push and changes nothing.
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        // Without a key name the watermark keeps its present scene.
        if (!TextUtils.isEmpty(this.keyname)) {
            String sceneKey = com.tencent.zebra.watermark.WatermarkManager.getInstance()
                    .getResource(this.sid, 0);
            if (!TextUtils.isEmpty(sceneKey)) {
                ConfigCache.getInstance().putAttr(sceneKey, this.keyname);
            }
        }
        this.activity.categoryId = tid;
        this.activity.watermarkId = this.sid;
        com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(tid, this.sid);
    }
}
