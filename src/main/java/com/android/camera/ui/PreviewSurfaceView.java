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
