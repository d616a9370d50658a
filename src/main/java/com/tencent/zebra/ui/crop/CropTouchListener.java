/*
 * Turns touch gestures on a CropView into changes of its image matrix: a one-finger drag
 * translates the image, and a two-finger pinch scales it around the centre the view tracks in
 * translateX/translateY. The listener writes the view's matrix, scale and translation fields
 * directly, then calls redraw. On release it snaps back to the fit scale if the image was shrunk
 * below it, then pulls the image back over the crop frame. The view's ready flag is false for the
 * whole gesture.
 */
package com.tencent.zebra.ui.crop;

import android.view.MotionEvent;
import android.view.View;

class CropTouchListener implements View.OnTouchListener {

    /**
     * Finger distance at the last applied pinch step; 0 means this gesture has no baseline yet.
     */
    float pinchDistance;
    float lastX;
    float lastY;
    final CropView cropView;

    CropTouchListener(CropView cropView1) {
        this.cropView = cropView1;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN stores the drag baseline and clears the pinch baseline. It also clears
            // ready, so the activity ignores confirm while a finger is down.
            case 0:
                this.cropView.downX = event.getX();
                this.cropView.downY = event.getY();
                this.lastX = this.cropView.downX;
                this.lastY = this.cropView.downY;
                this.pinchDistance = 0.0F;

                this.cropView.ready = false;
                break;
            case 2:
                if (event.getPointerCount() == 2) {
                    float distX = event.getX(0) - event.getX(1);
                    float distY = event.getY(0) - event.getY(1);
                    float dist = (float) Math.sqrt((double) (distX * distX + distY * distY));

                    // The first two-finger move only records the baseline distance.
                    if (this.pinchDistance == 0.0F)
                        this.pinchDistance = dist;
                    else {
                        // A change is applied only when it is at least 10 px either way. For
                        // example, a baseline of 200 and a distance of 230 give a scale of 1.15,
                        // and 230 becomes the new baseline.
                        if ((dist - this.pinchDistance >= 10.0F) || (dist - this.pinchDistance <= -10.0F)) {
                            float scale = dist / this.pinchDistance;
                            this.pinchDistance = dist;
                            // The image scales about its tracked centre. The view's cumulative
                            // scale is multiplied to match, so clampTranslation can compute the
                            // new image edges.
                            this.cropView.imageMatrix.postScale(scale, scale, this.cropView.translateX, this.cropView.translateY);
                            this.cropView.scale = (scale * this.cropView.scale);
                            this.cropView.redraw();
                        }
                    }
                } else if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    float deltaX = x - this.lastX;
                    float deltaY = y - this.lastY;

                    this.cropView.imageMatrix.postTranslate(deltaX, deltaY);
                    this.cropView.translateX += deltaX;
                    this.cropView.translateY += deltaY;

                    this.lastX = x;
                    this.lastY = y;

                    this.cropView.redraw();
                }

                break;
            case 1:
                // ACTION_UP: if the image was zoomed out below the scale that fills the frame, it
                // is refitted from scratch.
                if (this.cropView.fitScale > this.cropView.scale) {
                    this.cropView.resetMatrix();
                }

                this.cropView.clampTranslation();
                this.cropView.ready = true;
                break;
            default:
                // Other actions are not consumed.
                return false;
        }
        return true;
    }
}
