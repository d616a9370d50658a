package com.tencent.zebra.watermark;

/**
 * Turns the renderer's pager to the page captured at construction when it runs.
 */
class LandscapeRunnable implements Runnable {

    final WatermarkRenderer renderer;
    final int page;

    LandscapeRunnable(WatermarkRenderer watermarkrenderer, int i) {
        this.renderer = watermarkrenderer;
        page = i;
    }

    @Override
    public void run() {
        renderer.viewPager.setCurrentItem(page);
    }
}
