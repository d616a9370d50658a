package com.android.camera_sdk;

/**
 * Thrown when the camera device cannot be opened (it is missing, in use or disabled).
 */
public class CameraHardwareException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The cause is the failure from opening the camera, or the device-policy refusal from
     * Util.openCamera.
     */
    public CameraHardwareException(Throwable cause) {
        super(cause);
    }
}
