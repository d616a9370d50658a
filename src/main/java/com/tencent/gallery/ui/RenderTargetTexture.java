package com.tencent.gallery.ui;

/**
 * A texture of a given size that a GLCanvas can draw into (beginRenderTarget) and draw from.
 */
public class RenderTargetTexture {
    private final int width;
    private final int height;
    private final boolean opaque;
    /**
     * Set by recycle and never cleared.
     */
    private boolean recycled;

    public RenderTargetTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        // After recycle the canvas is never asked to draw this texture.
        if (!recycled) {
            canvas.drawTexture(this, x, y, w, h);
        }
    }

    /** Gives up the texture; it draws nothing afterwards. */
    public void recycle() {
        recycled = true;
    }
}
