package com.tencent.zebra.watermark;

/**
 * Refreshes the adapter first, so the pager knows the new page count before the configuration
 * moves it to the current page.
 */
class RefreshRunnable implements Runnable {

    final WatermarkRenderer renderer;

    RefreshRunnable(WatermarkRenderer watermarkrenderer) {
        super();
        this.renderer = watermarkrenderer;
    }

    @Override
    public void run() {
        renderer.adapter.refresh();
        renderer.reloadFromConfig();
    }
}
