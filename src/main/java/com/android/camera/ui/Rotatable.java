package com.android.camera.ui;

/**
 * A view that can turn its content to follow the device orientation.
 */
public interface Rotatable {
    /**
     * @param degree    the orientation in degrees; any value, normalized by the view
     * @param animation whether the turn is animated
     */
    public void setOrientation(int degree, boolean animation);
}
