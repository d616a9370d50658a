/*
 * Background job started by ShareManager.prepareImage: it blocks until the watermark types are
 * ready, then writes a temp copy of the source image and points imagePath at it.
 */
package com.tencent.zebra.logic.share2;

import android.text.TextUtils;

import com.tencent.zebra.logic.mgr.WatermarkManager;

class ShareLoadTask implements Runnable {

    final ShareManager manager;
    
    ShareLoadTask(ShareManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        WatermarkManager.getInstance().getMarkTypesReady().block();
        
        String path = manager.saveTempBitmap();
        // keep the previous path when saving failed
        if (!TextUtils.isEmpty(path)) {
            manager.imagePath = path;
        }
    }

}
