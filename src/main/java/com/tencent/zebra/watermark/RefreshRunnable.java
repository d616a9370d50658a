package com.tencent.zebra.watermark;

/**
 * The adapter learns of the new items first, as the pager refuses a page change while its item
 * count is stale; it is refreshed again after the configuration is reloaded, so it sees the new
 * values.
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
        renderer.adapter.refresh();
    }
}
