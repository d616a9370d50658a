package com.android.camera;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.RenderTargetTexture;

/**
 * The camera-switch animation: the last frame of the old camera is shown centred until the new
 * camera's frames come, then it grows and fades out over the new preview.
 */
public class SwitchAnimManager {
    /**
     * Length of the grow-and-fade, in milliseconds of uptime.
     */
    private static final int ANIMATION_DURATION = 400;
    /** How much the old frame grows while it fades. */
    private static final float ZOOM_DELTA = 0.2f;

    private final Interpolator interpolator = new DecelerateInterpolator();
    private long startTime;
    /** Size of the preview when the snapshot was taken, and of its layout. */
    private int previewWidth;
    private int previewHeight;
    private int layoutWidth;
    private int layoutHeight;

    public void setDrawingSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setLayoutSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
    }

    public void startAnimation() {
        startTime = SystemClock.uptimeMillis();
    }

    /** Draws the snapshot at the size the old preview had, centred in the given rectangle. */
    public void drawSnapshot(GLCanvas canvas, int x, int y, int width, int height,
            RenderTargetTexture snapshot) {
        if (snapshot == null) {
            return;
        }
        // An unset or zero preview size falls back to the rectangle. For example, width 720 and w
        // 600 draw the snapshot at x + 60.
        int w = previewWidth > 0 ? previewWidth : width;
        int h = previewHeight > 0 ? previewHeight : height;
        snapshot.draw(canvas, x + (width - w) / 2, y + (height - h) / 2, w, h);
    }

    /**
     * Draws one frame of the animation; returns false once it is over.
     */
    public boolean drawAnimation(GLCanvas canvas, int x, int y, int width, int height,
            CameraScreenNail screenNail, RenderTargetTexture snapshot) {
        long timeDiff = SystemClock.uptimeMillis() - startTime;
        // Ends only after 400 ms; at exactly 400 one last frame is drawn with progress 1, so the
        // snapshot is fully transparent.
        if (timeDiff > ANIMATION_DURATION) {
            return false;
        }
        float progress = interpolator.getInterpolation((float) timeDiff / ANIMATION_DURATION);
        // The new preview is drawn first so the snapshot fades over it.
        screenNail.drawSuperFrame(canvas, x, y, width, height);
        // Size falls back from the preview, to the layout, to the rectangle.
        int w = previewWidth > 0 ? previewWidth : (layoutWidth > 0 ? layoutWidth : width);
        int h = previewHeight > 0 ? previewHeight : (layoutHeight > 0 ? layoutHeight : height);
        // At progress 0.5 the scale is 1.1, so a 600 wide frame is drawn 660 wide, still centred.
        float scale = 1f + ZOOM_DELTA * progress;
        int sw = Math.round(w * scale);
        int sh = Math.round(h * scale);
        // The canvas alpha is multiplied, not replaced, and put back afterwards, so later draws
        // keep their own alpha.
        float alpha = canvas.getAlpha();
        canvas.setAlpha(alpha * (1f - progress));
        snapshot.draw(canvas, x + (width - sw) / 2, y + (height - sh) / 2, sw, sh);
        canvas.setAlpha(alpha);
        return true;
    }
}
