/*
 * Draws the camera preview from a SurfaceTexture onto a GLCanvas and layers two snapshot-based
 * animations on it, one for capture and one for a camera switch. Each animation starts by copying
 * the current frame into an offscreen RenderTargetTexture inside drawFrame. It then steps through
 * the animState values as drawFrame, onSwitchFrame and onFrameAvailable run, and ends back at
 * ANIM_NONE with the snapshot recycled. One lock guards this state, and onFrameAvailable asks the
 * Listener for another render only while a draw is in progress. In snapshot mode, adjustTransform
 * crops the texture so it fills the display size.
 */
package com.android.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.RenderTargetTexture;
import com.tencent.gallery.ui.ResourceTexture;
import com.tencent.gallery.ui.SurfaceTextureScreenNail;
import com.tencent.gezebra.R;

public class CameraScreenNail extends SurfaceTextureScreenNail {
    /**
     * A switch runs ANIM_SWITCH (set by startSwitchAnim), ANIM_SWITCH_START,
     * ANIM_SWITCH_SNAPSHOT_DISPLAYED (set by onSwitchFrame), ANIM_SWITCH_SNAPSHOT_DRAWN_ONCE (set
     * by the next onFrameAvailable during a draw), ANIM_SWITCH_END, then ANIM_NONE; a capture runs
     * ANIM_CAPTURE, ANIM_CAPTURE_START, then ANIM_NONE.
     */
    private static final int ANIM_NONE = 0;
    private static final int ANIM_CAPTURE = 1;
    private static final int ANIM_CAPTURE_START = 2;
    private static final int ANIM_SWITCH = 3;
    private static final int ANIM_SWITCH_START = 4;
    private static final int ANIM_SWITCH_SNAPSHOT_DISPLAYED = 5;
    private static final int ANIM_SWITCH_SNAPSHOT_DRAWN_ONCE = 6;
    private static final int ANIM_SWITCH_END = 7;

    /**
     * Set by onFrameAvailable for the current texture and cleared by onPause; while false,
     * drawFrame draws no live frame.
     */
    private boolean frameAvailable;
    /**
     * True from the first drawFrame until onDrawEnd or onDrawStop; onFrameAvailable only requests
     * a render while it is set.
     */
    private boolean rendering;
    /**
     * The capture animation is drawn only while this is true; otherwise it ends on its first
     * frame.
     */
    private boolean suspended;
    private float alpha = 1f;

    public interface Listener {
        void onPreviewCopied();
        void onCaptureCopied();
        void requestRender();
    };

    private Listener listener;
    private Context context;
    private int rotation;
    private int animState = ANIM_NONE;

    /**
     * Guards the frame, animation and snapshot state that drawFrame shares with the pause,
     * release, switch and frame-available callbacks.
     */
    private Object lock = new Object();

    private RenderTargetTexture snapshot;
    private CaptureAnimManager captureAnim = new CaptureAnimManager();
    private SwitchAnimManager switchAnim = new SwitchAnimManager();
    /**
     * Display size; zero until updateSize or the first onSizeChanged sets it, which is how
     * onSizeChanged detects its first call.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int scaledWidth;
    private int scaledHeight;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean snapshotMode = false;
    private Runnable pendingTask;
    private OnFrameDrawnListener frameDrawnListener;
    private boolean captureFlash;

    private boolean showGuideLines;
    private ResourceTexture horizontalGuide;
    private ResourceTexture verticalGuide;
    private final float[] transformMatrix = new float[16];

    public CameraScreenNail(Context context, Listener listener) {
        super();
        this.listener = listener;
        this.context = context;
    }

    public void setSuspended(boolean suspended) {
        synchronized (lock) {
            this.suspended = suspended;
        }
    }

    @Override
    public int getWidth() {
        // In snapshot mode the display size is reported instead of the preview buffer size from
        // the base class.
        return snapshotMode ? surfaceWidth : getBaseWidth();
    }

    @Override
    public int getHeight() {
        return snapshotMode ? surfaceHeight : getBaseHeight();
    }

    public int getBaseWidth() {
        return super.getWidth();
    }

    public int getBaseHeight() {
        return super.getHeight();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Any size change leaves snapshot mode and rescales; only the first one, while
        // surfaceWidth is still zero, also adopts the preview size as the display size.
        snapshotMode = false;
        if (surfaceWidth == 0) {
            setDisplaySize(width, height);
        } else {
            updateScale();
        }
    }

    public void enterSnapshotMode() {
        snapshotMode = true;
        updateScale();
    }

    private void setDisplaySize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        updateScale();
    }

    private void updateScale() {
        if (!snapshotMode) {
            scaleY = scaleX = 1f;
            scaledWidth = getBaseWidth();
            scaledHeight = getBaseHeight();
        } else {
            float w, sw, sh;
            // w is the preview's long side over its short side, so it is at least 1 whichever way
            // the buffer is oriented.
            if (this.getBaseWidth() > this.getBaseHeight())  {
                // landscape
                w = (float) this.getBaseWidth() / this.getBaseHeight();
            } else {
                // portrait
                w = (float) this.getBaseHeight() / this.getBaseWidth();
            }
            // Each axis grows to cover the display at the preview ratio. Example: a 1280x720
            // preview (w about 1.778) on a 1000x2100 display gives sw = max(1000, 1181) = 1181 and
            // sh = max(2100, 1777) = 2100.
            if (surfaceWidth > surfaceHeight) {
                // landscape
                sw = Math.max(surfaceWidth, (int) (surfaceHeight * w));
                sh = Math.max(surfaceHeight, (int) (surfaceWidth / w));
            } else {
                // portrait
                sw = Math.max(surfaceWidth, (int) (surfaceHeight / w));
                sh = Math.max(surfaceHeight, (int) (w * surfaceWidth));
            }
            // Because sw and sh are never below the display size, each scale is at most 1; the
            // example gives scaleX about 0.847 and scaleY 1.
            scaleX = surfaceWidth / sw;
            scaleY = surfaceHeight / sh;
            scaledWidth = Math.round(sw);
            scaledHeight = Math.round(sh);
        }
    }

    private void releaseSnapshotTexture() {
        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
    }

    @Override
    public void onPause() {
        synchronized (lock) {
            frameAvailable = false;
            super.onPause();
        }
    }

    @Override
    public void onRelease() {
        synchronized (lock) {
            super.onRelease();
            // A release also abandons any animation in progress and frees its snapshot.
            animState = ANIM_NONE;
            releaseSnapshotTexture();
        }
    }

    public void releaseSuper() {
        synchronized (lock) {
            // Unlike onRelease, this leaves animState and the snapshot as they are.
            super.onRelease();
        }
    }


    public void startSwitchAnim() {
        synchronized (lock) {
            // The snapshot itself is copied on the next drawFrame that has a frame.
            listener.requestRender();
            animState = ANIM_SWITCH;
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void onSwitchFrame() {
        synchronized (lock) {
            if (animState == ANIM_SWITCH_START) {
                animState = ANIM_SWITCH_SNAPSHOT_DISPLAYED;
            }
        }
    }

    private void notifyFrameDrawn() {
        if (frameDrawnListener != null) {
            frameDrawnListener.onFrameDrawn(this);
            frameDrawnListener = null;
        }
    }

    @Override
    protected void adjustTransform(float[] matrix) {
        super.adjustTransform(matrix);
        // Translating to the centre, scaling and translating back scales texture coordinates about
        // (0.5, 0.5); with scaleX 0.847 only the middle 84.7% of the width is sampled.
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0);
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0);
    }

    public void drawSuperFrame(GLCanvas canvas, int x, int y, int width, int height) {
        super.drawFrame(canvas, x, y, width, height);
    }

    @Override
    public void drawFrame(GLCanvas canvas, int x, int y, int width, int height) {
        synchronized (lock) {
            if (!rendering) rendering = true;
            SurfaceTexture input = getSurfaceTexture();
            // Without a texture or a new frame, only a switch snapshot can be shown, and a render
            // is requested so drawing continues until a frame arrives.
            if (input == null || !frameAvailable) {
                if ((animState == ANIM_SWITCH_START || animState == ANIM_SWITCH_SNAPSHOT_DISPLAYED)) {
                    switchAnim.drawSnapshot(canvas, x, y, width, height, snapshot);
                    listener.requestRender();
                }
                return;
            }

            if (pendingTask != null) {
                pendingTask.run();
                pendingTask = null;
            }

            float alpha = canvas.getAlpha();
            canvas.setAlpha(this.alpha);
            switch (animState) {
                case ANIM_NONE: {
                    super.drawFrame(canvas, x, y, width, height);
                    break;
                }
                case ANIM_CAPTURE: {
                    // Any older snapshot is recycled before a new one, sized to the preview
                    // buffer, is filled with the current frame; the capture animation then starts
                    // over the given rectangle.
                    releaseSnapshotTexture();
                    snapshot = new RenderTargetTexture(getBaseWidth(), getBaseHeight(), true);
                    drawSnapshot(canvas);
                    listener.onCaptureCopied();
                    captureAnim.startAnim(x, y, width, height);
                    animState = ANIM_CAPTURE_START;
                    break;
                }
                case ANIM_SWITCH: {
                    releaseSnapshotTexture();
                    snapshot = new RenderTargetTexture(getBaseWidth(), getBaseHeight(), true);
                    drawSnapshot(canvas);
                    switchAnim.setDrawingSize(width, height);
                    listener.onPreviewCopied();
                    animState = ANIM_SWITCH_START;
                }
                // ANIM_SWITCH has no break and falls through here, so the new snapshot is drawn in
                // the same frame it was copied.
                case ANIM_SWITCH_START:
                case ANIM_SWITCH_SNAPSHOT_DISPLAYED: {
                    // Latching the new camera frame without drawing it keeps the frozen snapshot
                    // on screen while the stream keeps moving.
                    input.updateTexImage();
                    switchAnim.drawSnapshot(canvas, x, y, width, height, snapshot);
                    listener.requestRender();
                    break;
                }
                case ANIM_SWITCH_SNAPSHOT_DRAWN_ONCE: {
                    // Nothing is drawn in this case; moving to ANIM_SWITCH_END lets the block
                    // below draw the first animation frame.
                    switchAnim.startAnimation();
                    animState = ANIM_SWITCH_END;
                    break;
                }
            }

            // A running animation draws here each frame; when it reports it is done, the state
            // returns to ANIM_NONE, the snapshot is freed and the live frame is drawn instead.
            if (animState == ANIM_CAPTURE_START || animState == ANIM_SWITCH_END) {
                boolean needRender;
                if (animState == ANIM_CAPTURE_START) {
                    needRender = suspended && snapshot != null ? captureAnim.drawAnim(canvas, this, snapshot) : false;
                } else {
                    needRender = this.snapshot == null ? false : switchAnim.drawAnimation(canvas, x, y, width, height, this, this.snapshot);
                }
                if (needRender) {
                    listener.requestRender();
                } else {
                    animState = ANIM_NONE;
                    releaseSnapshotTexture();
                    super.drawFrame(canvas, x, y, width, height);
                }
            }
            canvas.setAlpha(alpha);
            notifyFrameDrawn();
            // Thirds grid: for a 900x600 area at (0,0), horizontal lines go at y 200 and 400 and
            // vertical lines at x 300 and 600, drawn after the caller's alpha is restored.
            if (showGuideLines && horizontalGuide != null && verticalGuide != null) {
                int top = y + height / 3;
                horizontalGuide.draw(canvas, x, top, width, horizontalGuide.getHeight());
                top = y + height * 2 / 3;
                horizontalGuide.draw(canvas, x, top, width, horizontalGuide.getHeight());
                int left = x + width / 3;
                verticalGuide.draw(canvas, left, y, verticalGuide.getWidth(), height);
                left = x + width * 2 / 3;
                verticalGuide.draw(canvas, left, y, verticalGuide.getWidth(), height);
            }
            if (captureFlash) {
                // The flash is one-shot: a translucent white overlay on a single frame, after
                // which the flag clears.
                captureFlash = false;
                canvas.fillRect(x, y, width, height, 0x66ffffff);
            }
        }
    }

    // Renders the current camera frame upside down into the snapshot texture.
    private void drawSnapshot(GLCanvas canvas) {
        // The translate followed by the negative scale maps y to height - y; drawFrame calls this
        // only after checking the texture and creating the snapshot.
        int width = snapshot.getWidth();
        int height = snapshot.getHeight();
        canvas.beginRenderTarget(snapshot);
        canvas.translate(0, height);
        canvas.scale(1, -1, 1);
        SurfaceTexture input = getSurfaceTexture();
        input.getTransformMatrix(transformMatrix);
        adjustTransform(transformMatrix);
        canvas.drawTexture(previewTexture, transformMatrix, 0, 0, width, height);
        canvas.endRenderTarget();
    }

    @Override
    public void onDrawEnd() {
        synchronized (lock) {
            rendering = false;
        }
    }

    @Override
    public void onDrawStop() {
        synchronized (lock) {
            rendering = false;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        super.onFrameAvailable(surfaceTexture);
        synchronized (lock) {
            // Callbacks from a texture other than the current one are ignored.
            if (getSurfaceTexture() == surfaceTexture) {
                frameAvailable = true;
                if (rendering) {
                    // A frame arriving after the snapshot was displayed moves the switch to the
                    // stage that starts its animation on the next draw.
                    if (animState == ANIM_SWITCH_SNAPSHOT_DISPLAYED) {
                        animState = ANIM_SWITCH_SNAPSHOT_DRAWN_ONCE;
                    }
                    listener.requestRender();
                }
            }
        }
    }

    public void updateSize(int width, int height) {
        synchronized (lock) {
            switchAnim.setLayoutSize(width, height);
            setDisplaySize(width, height);
        }
    }

    public void setCaptureFlash(boolean captureFlash) {
        this.captureFlash = captureFlash;
    }

    public void initGuideLines(Context context) {
        // drawFrame skips the grid until both textures are loaded here, even with showGuideLines
        // set.
        horizontalGuide = new ResourceTexture(context, R.drawable.compositionline_transverse_bg);
        verticalGuide = new ResourceTexture(context, R.drawable.compositionline_bg);
    }

    public void setShowGuideLines(boolean showGuideLines) {
        this.showGuideLines = showGuideLines;
    }

    public interface OnFrameDrawnListener {
        void onFrameDrawn(CameraScreenNail screenNail);
    }
}
