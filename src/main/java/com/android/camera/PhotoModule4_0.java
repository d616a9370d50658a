/*
 * Keeps the newest NV21 preview frame and, when the preview pauses, turns it into a still image
 * that matches the live preview. Frames come in through onPreviewFrameReceived and are stored in
 * the renderer under its lock. showPreviewFrameSync reads them on the UI thread, converts them to
 * a rotated and mirrored bitmap, and hands the bitmap to photoUi. init must run before any frame
 * arrives, because it creates the renderer and attaches this module to the surface view.
 */
package com.android.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.View;

import com.android.camera.ui.PreviewSurfaceView;
import com.tencent.gezebra.R;

import java.io.ByteArrayOutputStream;

/**
 * The photo module of systems with SurfaceTexture: the preview shows on the full surface view,
 * and while the preview is paused (a camera switch, a capture) its last frame stays on screen.
 */
public class PhotoModule4_0 extends PhotoModule {
    /**
     * Created in init and dereferenced without a check by onPreviewFrameReceived, so no frame may
     * be delivered before init.
     */
    PreviewRenderer previewRenderer;

    /**
     * Keeps the last preview frame and shows it over the preview on request.
     */
    class PreviewRenderer {
        /**
         * Holds the callback's array itself, not a copy; width and height describe this exact
         * array.
         */
        private byte[] lastFrame;
        private int width;
        private int height;

        /**
         * Synchronized so a reader never pairs a new frame with the old size.
         */
        synchronized void setFrame(byte[] frame, int width, int height) {
            this.lastFrame = frame;
            this.width = width;
            this.height = height;
        }

        /** Shows the last frame now, on the calling (UI) thread. */
        void showPreviewFrameSync() {
            byte[] frame;
            int w;
            int h;
            // Takes a consistent snapshot under the lock, then does the slow encode and decode
            // outside it, so setFrame is never blocked by them.
            synchronized (this) {
                frame = lastFrame;
                w = width;
                h = height;
            }
            // Shows nothing until a frame with a valid size has been stored.
            if (frame == null || w <= 0 || h <= 0) {
                return;
            }
            // Bitmap cannot read NV21 directly, so the frame is encoded as JPEG at quality 80 and
            // then decoded back.
            YuvImage image = new YuvImage(frame, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (image.compressToJpeg(new Rect(0, 0, w, h), 80, out)) {
                byte[] jpeg = out.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                // Uses the same sum as applyPreviewSettings, so the still turns like the live
                // preview; for example screen 0 and sensor 90 gives 90.
                int rotation = (screenRotation + sensorRotation) % 360;
                boolean mirror = isFrontCamera();
                if (bitmap != null && (rotation != 0 || mirror)) {
                    // As the preview shows it: a front camera's frame is mirrored before the turn.
                    Matrix matrix = new Matrix();
                    matrix.setScale(mirror ? -1 : 1, 1);
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                photoUi.showReviewImage(bitmap, true);
            }
        }
    }

    @Override
    public void init(CameraActivity activity, View parent, boolean isCaptureIntent) {
        // Must come first, because rootView is used on the next line.
        super.init(activity, parent, isCaptureIntent);
        previewRenderer = new PreviewRenderer();
        previewSurface = (PreviewSurfaceView) rootView.findViewById(R.id.preview_surface_view);
        previewSurface.setVisibility(View.VISIBLE);
        previewSurface.getHolder().addCallback(this);
        previewSurface.expand();
    }

    @Override
    int getLayoutId() {
        return R.layout.photo_module_2_3;
    }

    @Override
    void applyPreviewSettings() {
        // For example, screen 270 and sensor 90 gives 360 % 360 = 0, so no turn is applied.
        cameraDevice.setDisplayOrientation((screenRotation + sensorRotation) % 360);
        cameraDevice.setPreviewDisplayAsync(previewHolder);
    }

    @Override
    void onPreviewFrameReceived(byte[] data) {
        // A local copy, so the null check and the reads below see the same parameters even if
        // cameraParams is replaced meanwhile.
        Camera.Parameters params = cameraParams;
        // Only NV21 frames are stored because the renderer decodes everything as NV21; other
        // formats keep the previously stored frame.
        if (params != null && params.getPreviewFormat() == ImageFormat.NV21) {
            Camera.Size size = params.getPreviewSize();
            previewRenderer.setFrame(data, size.width, size.height);
        }
    }

    @Override
    void pausePreview() {
        // Posted to the handler rather than run inline, so the task runs later on the handler's
        // thread.
        handler.post(new PreviewFrameTask(this));
    }
}
