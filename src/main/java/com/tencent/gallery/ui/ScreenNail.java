package com.tencent.gallery.ui;

/**
 * Something a GL page shows in a slot, such as the live camera preview.
 */
public interface ScreenNail {
    int getWidth();

    int getHeight();

    void drawFrame(GLCanvas canvas, int x, int y, int width, int height);

    /** The page has drawn its frame. */
    void onDrawEnd();

    /** The page no longer draws this nail. */
    void onDrawStop();

    /**
     * SurfaceTextureScreenNail releases its SurfaceTexture here; drawFrame draws nothing
     * afterwards.
     */
    void onRelease();
}
