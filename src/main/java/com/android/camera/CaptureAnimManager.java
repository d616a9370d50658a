/*
 * Plays the capture animation over a snapshot of the preview, timed from startAnim. With phase at
 * 0, drawAnim runs for 800 ms. For the first 400 ms the snapshot sits in place under a white wash
 * that fades out during the first 200 ms. For the next 400 ms it slides away by offset over the
 * live frame, and after that drawAnim returns false to end the animation.
 */
package com.android.camera;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.RenderTargetTexture;

public class CaptureAnimManager {

    private final Interpolator interpolator = new DecelerateInterpolator();

    private int phase;
    private int width;
    private int height;
    private int orientation;
    private long startTime;
    private float startX;
    private float startY;
    private float offset;

    public void startAnim(int x, int y, int width, int height) {
        startTime = SystemClock.uptimeMillis();
        this.width = width;
        this.height = height;
        startX = x;
        startY = y;
        // offset is the slide distance and direction per orientation: 0 moves right by the width,
        // 180 left by the width, and 90 and 270 move vertically by the height.
        switch (orientation) {
            case 0: {
                offset = width;
                break;
            }

            case 90: {
                offset = -height;
                break;
            }

            case 180: {
                offset = -width;
                break;
            }

            case 270: {
                offset = height;
                break;
            }
        }
    }

    public boolean drawAnim(GLCanvas canvas, CameraScreenNail screenNail, RenderTargetTexture snapshot) {
        long now = SystemClock.uptimeMillis();
        long pastTime = now - startTime;
        if ((phase == 2 && pastTime > 400) || (phase == 0 && pastTime > 400 + 400)) {
            return false;
        }
        int currentPhase = phase;
        if (phase == 0) {
            currentPhase = pastTime < 400 ? 1 : 2;
            if (currentPhase == 2) {
                pastTime -= 400;
            }
        }

        if (currentPhase == 1 /*PHASE_FADE_OUT*/) {
            snapshot.draw(canvas, (int) startX, (int) startY, width, height);
            if (pastTime < 200) {
                // Alpha falls linearly from 0.3 to 0; at 100 ms it is 0.15, giving an overlay
                // alpha byte of 38.
                final float alpha = (0.3f - 0.3f * pastTime / 200) ;
                final int color = Color.argb((int) (alpha * 0xff), 0xff, 0xff, 0xff);
                canvas.fillRect(startX, startY, width, height, color);
            }
        } else if (currentPhase == 2 /*PHASE_TRANSITION*/) {
            if (pastTime < 0) {
                screenNail.drawSuperFrame(canvas, (int) startX, (int) startY, width, height);
            } else {
                float maxtime = 400;
                // progress runs from 0 to 1 over the second 400 ms; DecelerateInterpolator maps
                // 0.5 to 0.75, so at 600 ms the snapshot has moved three quarters of offset.
                float progress = (pastTime - 0) / maxtime;
                float newX = startX, newY = startY;
                if (orientation == 0 || orientation == 180) {
                    newX += offset * interpolator.getInterpolation(progress);
                } else {
                    newY += offset * interpolator.getInterpolation(progress);
                }
                screenNail.drawSuperFrame(canvas, (int) startX, (int) startY, width, height);
                snapshot.draw(canvas, (int) newX, (int) newY, width, height);
            }
        } else {
            return false;
        }
        return true;
    }
}
