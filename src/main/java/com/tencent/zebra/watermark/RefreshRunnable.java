/*
 * Reloads the renderer from its config and then refreshes the renderer's adapter, in that order,
 * each time it runs.
 */
package com.tencent.zebra.watermark;

class RefreshRunnable implements Runnable {

    final WatermarkRenderer renderer;

    RefreshRunnable(WatermarkRenderer watermarkrenderer) {
        super();
        this.renderer = watermarkrenderer;
    }

    @Override
    public void run() {
        renderer.reloadFromConfig();
        renderer.adapter.refresh();
    }
}
