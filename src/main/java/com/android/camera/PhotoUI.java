package com.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The views the photo module lays over its preview: the composition grid, the dark mask shown
 * while the shutter fires and the review of a taken picture; the shutter controls stay on the
 * camera screen.
 */
class PhotoUI {
    private final CameraActivity activity;
    private final View gridView;
    private final View shutterMask;
    private final ImageView reviewImage;

    /**
     * The views are added in stacking order: grid lowest, then the review image, then the shutter
     * mask on top.
     */
    PhotoUI(CameraActivity activity, ViewGroup root) {
        this.activity = activity;
        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView = new GridView(activity);
        gridView.setVisibility(View.GONE);
        root.addView(gridView, full);
        reviewImage = new ImageView(activity);
        reviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reviewImage.setVisibility(View.GONE);
        // Each view gets its own copy of the layout params rather than sharing one instance.
        root.addView(reviewImage, new FrameLayout.LayoutParams(full));
        shutterMask = new View(activity);
        shutterMask.setBackgroundColor(Color.BLACK);
        shutterMask.setVisibility(View.GONE);
        root.addView(shutterMask, new FrameLayout.LayoutParams(full));
    }

    void setAssistLine(boolean show) {
        gridView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The module is set up: the shutter controls can be used. */
    void start() {
        activity.showShutterControls();
        activity.showSwitchCamera();
    }

    /** The first preview frame is coming: nothing covers the preview any more. */
    void onPreviewReady() {
        // Both covers are cleared together, so a review left from a capture or a camera switch
        // never stays over live preview.
        shutterMask.setVisibility(View.GONE);
        reviewImage.setVisibility(View.GONE);
        activity.updateSwitchCameraView();
    }

    void showReviewImage(Bitmap bitmap, boolean show) {
        reviewImage.setImageBitmap(bitmap);
        // A null bitmap hides the view even when show is true.
        reviewImage.setVisibility(show && bitmap != null ? View.VISIBLE : View.GONE);
    }

    View getControlBar() {
        return activity.getBottomBar();
    }

    /** The camera changed: the switch and flash buttons follow it. */
    void refreshControls() {
        activity.updateSwitchCameraBackground();
        // The flash selection view may not exist; there is then no flash icon to update.
        if (activity.getFlashSelectionView() != null) {
            activity.getFlashSelectionView().updateCameraFlashIcon();
        }
    }

    View getShutterMask() {
        return shutterMask;
    }

    /** Thirds of the preview, for composing the picture. */
    private static class GridView extends View {
        private final Paint paint = new Paint();

        GridView(Context context) {
            super(context);
            // Translucent white, so the lines show on both light and dark scenes.
            paint.setColor(0x99FFFFFF);
            paint.setStrokeWidth(1f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // Two lines each way. Example: width 900 gives x = 300 and 600; float division keeps
            // the thirds exact.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
                canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
            }
        }
    }
}
