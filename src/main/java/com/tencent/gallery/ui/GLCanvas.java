package com.tencent.gallery.ui;

import android.graphics.Bitmap;

/**
 * What the GL drawing code draws with: alpha, a transform stack, filled rectangles, textures and
 * bitmaps, and render targets (drawing into a RenderTargetTexture).
 */
public interface GLCanvas {
    float getAlpha();

    void setAlpha(float alpha);

    void save();

    void restore();

    void translate(float x, float y);

    void scale(float sx, float sy, float sz);

    void fillRect(float x, float y, float width, float height, int color);

    /** Draws an external (camera) texture with its transform matrix. */
    void drawTexture(int textureId, float[] transform, int x, int y, int width, int height);

    /**
     * RenderTargetTexture.draw calls this only while that texture is not recycled.
     */
    void drawTexture(RenderTargetTexture texture, int x, int y, int width, int height);

    /**
     * ResourceTexture.draw calls this only with a decoded, non-null bitmap.
     */
    void drawBitmap(Bitmap bitmap, int x, int y, int width, int height);

    void beginRenderTarget(RenderTargetTexture texture);

    void endRenderTarget();
}
