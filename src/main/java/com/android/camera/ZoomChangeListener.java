/*
 * Stores the zoom value chosen in the zoom control and asks the module to apply it to the camera;
 * the start and end of a zoom gesture are ignored.
 */
package com.android.camera;

import com.android.camera.ui.ZoomRenderer;

class ZoomChangeListener implements ZoomRenderer.OnZoomChangedListener {
    final PhotoModule module;

    ZoomChangeListener(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // com.android.camera.ui.ZoomRenderer.OnZoomChangedListener
    public void onZoomStart() {
    }

    @Override // com.android.camera.ui.ZoomRenderer.OnZoomChangedListener
    public void onZoomEnd() {
    }

    @Override // com.android.camera.ui.ZoomRenderer.OnZoomChangedListener
    public void onZoomValueChanged(int i) {
        // While the module is paused, the change is dropped and not stored. The value is pushed
        // through setCameraParametersWhenIdle(2) only when both the parameters and the device
        // exist.
        if (!this.module.paused) {
            this.module.zoomValue = i;
            if (this.module.cameraParams != null && this.module.cameraDevice != null) {
                this.module.setCameraParametersWhenIdle(2);
            }
        }
    }
}
