package com.android.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class PreviewSurfaceView extends SurfaceView {

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Put the SurfaceView always on top of the main SurfaceView
        this.setZOrderMediaOverlay(true);
        // Push buffers are required on older platform versions for camera preview surfaces; newer
        // versions set this type automatically.
        this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /** Long side over short side of the camera preview; 0 while unknown. */
    private double aspectRatio;

    /**
     * Keeps the view at the camera preview's ratio, inside the space it is given.
     */
    public void setAspectRatio(double ratio) {
        if (ratio > 0 && aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio <= 0 || width <= 1 || height <= 1) {
            return;
        }
        // The preview is landscape from the sensor and shown turned, so the ratio is kept between
        // the longer and the shorter side, whichever way the view stands.
        if (width < height) {
            height = Math.min(height, (int) Math.round(width * aspectRatio));
            width = Math.min(width, (int) Math.round(height / aspectRatio));
        } else {
            width = Math.min(width, (int) Math.round(height * aspectRatio));
            height = Math.min(height, (int) Math.round(width / aspectRatio));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * One pixel rather than zero keeps the surface alive while hiding it.
     */
    public void shrink() {
        setLayoutSize(1);
    }

    public void expand() {
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setLayoutSize(int size) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Skips setLayoutParams, and the relayout it requests, when both sides already match.
        if (params.width != size || params.height != size) {
            params.width = size;
            params.height = size;
            this.setLayoutParams(params);
        }
    }
}
