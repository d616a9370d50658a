package com.tencent.zebra.watermark;

/**
 * Applies the orientation captured at construction to the renderer's pager when it runs.
 */
class LandscapeRunnable implements Runnable {

    final WatermarkRenderer renderer;
    final int orientation;

    LandscapeRunnable(WatermarkRenderer watermarkrenderer, int i) {
        this.renderer = watermarkrenderer;
        orientation = i;
    }

    @Override
    public void run() {
        renderer.viewPager.applyOrientation(orientation);
    }
}
