package com.android.camera;

/**
 * Camera preference types; only the change listener is used here.
 */
public final class CameraPreference {
    private CameraPreference() {
    }

    /**
     * Told after a camera preference was written, so the camera parameters follow it.
     */
    public interface OnPreferenceChangedListener {
        public void onSharedPreferenceChanged();
    }
}
