/*
 * Runnable that sets the given layout's alpha back to fully opaque when it runs.
 */
package com.tencent.zebra.watermark;

/**
 * 恢复水印不透明度的任务
 *
 */
class WatermarkAlphaTask implements Runnable {
    
    final WatermarkBaseLayout layout;

    WatermarkAlphaTask(WatermarkBaseLayout l) {
        layout = l;
    }

	@Override
    public void run() {
    	layout.setAlpha(1);
    }
}
