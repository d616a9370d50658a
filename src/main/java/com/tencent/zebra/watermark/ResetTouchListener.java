/*
 * Clears the renderer's static ready flag when a touch gesture ends, and returns false so the
 * touch is not consumed and the view's own handling still runs.
 */
package com.tencent.zebra.watermark;

import android.view.MotionEvent;
import android.view.View;

class ResetTouchListener implements View.OnTouchListener {

    final WatermarkRenderer renderer;

    ResetTouchListener(WatermarkRenderer watermarkrenderer) {
        super();
        this.renderer = watermarkrenderer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            WatermarkRenderer.ready = false;
        }
        return false;
    }
}
