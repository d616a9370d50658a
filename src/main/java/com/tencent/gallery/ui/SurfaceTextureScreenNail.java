package com.tencent.gallery.ui;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * A ScreenNail fed by a SurfaceTexture (the camera preview on the SurfaceTexture path): it draws
 * the texture's latest frame with the texture's transform, flipped to GL's y axis.
 */
@TargetApi(11)
public abstract class SurfaceTextureScreenNail implements ScreenNail, SurfaceTexture.OnFrameAvailableListener {
    /** GL name of the external texture the SurfaceTexture writes to. */
    protected int previewTexture;
    private SurfaceTexture surfaceTexture;
    private int width;
    private int height;
    private final float[] transform = new float[16];

    /** Makes the texture and its SurfaceTexture; call on the GL thread. */
    public void acquireSurfaceTexture() {
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        previewTexture = names[0];
        surfaceTexture = new SurfaceTexture(previewTexture);
        if (width > 0 && height > 0) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void drawFrame(GLCanvas canvas, int x, int y, int width, int height) {
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transform);
        adjustTransform(transform);
        canvas.drawTexture(previewTexture, transform, x, y, width, height);
    }

    /** Flips the texture's y axis; subclasses may scale or crop further. */
    protected void adjustTransform(float[] matrix) {
        Matrix.translateM(matrix, 0, 0, 1, 0);
        Matrix.scaleM(matrix, 0, 1, -1, 1);
    }

    public void onPause() {
    }

    @Override
    public void onRelease() {
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onDrawEnd() {
    }

    @Override
    public void onDrawStop() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
