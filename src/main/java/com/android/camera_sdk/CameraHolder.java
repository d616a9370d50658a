/*
 * Records which cameras the device has and owns a single open android.hardware.Camera for the
 * process, reached through a lazily built singleton. The constructor scans the cameras once to
 * note the first back-facing and first front-facing ids. open and release are synchronized on the
 * holder, and CameraProxy wraps the open device, forwarding each call to it. Calling open again
 * with the same id returns the same proxy, not a fresh device; release closes the device.
 */
package com.android.camera_sdk;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Keeps the one open camera device of the process. open hands out a CameraProxy for the
 * requested camera, reusing the open one when the id matches; release closes it.
 */
public class CameraHolder {
    private static CameraHolder instance;

    private CameraProxy cameraDevice;
    /**
     * Id of the open camera, or -1 when none is open; release resets it.
     */
    private int cameraId = -1;
    private int backCameraId = -1;
    private int frontCameraId = -1;
    private final int numberOfCameras;

    public static synchronized CameraHolder instance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    private CameraHolder() {
        numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // Only the first camera of each facing is kept; later cameras with the same facing are
            // skipped.
            if (backCameraId == -1 && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
            if (frontCameraId == -1 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
        }
    }

    public int getNumberOfCameras() {
        return numberOfCameras;
    }

    /** Id of the first back-facing camera, or -1. */
    public int getBackCameraId() {
        return backCameraId;
    }

    /** Id of the first front-facing camera, or -1. */
    public int getFrontCameraId() {
        return frontCameraId;
    }

    public static boolean isFrontCamera(int cameraId) {
        // Ids outside the device's range give false instead of reaching getCameraInfo.
        if (cameraId < 0 || cameraId >= instance().getNumberOfCameras()) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Opens the camera, closing another one that is open first.
     */
    public synchronized CameraProxy open(int cameraId) throws CameraHardwareException {
        // A different id closes the current device first; the same id falls through and reuses it.
        if (cameraDevice != null && this.cameraId != cameraId) {
            release();
        }
        if (cameraDevice == null) {
            try {
                Camera camera = Camera.open(cameraId);
                // Camera.open reports failure by throwing, but a null result is also routed
                // through the same wrapping below.
                if (camera == null) {
                    throw new RuntimeException("no camera " + cameraId);
                }
                cameraDevice = new CameraProxy(camera);
                this.cameraId = cameraId;
            } catch (RuntimeException e) {
                // Any runtime failure while opening becomes a checked exception, and cameraDevice
                // stays null, so the next call tries again.
                throw new CameraHardwareException(e);
            }
        }
        return cameraDevice;
    }

    /** Closes the open camera, if any. */
    public synchronized void release() {
        if (cameraDevice != null) {
            cameraDevice.camera.release();
            // Clearing both fields makes the next open go to the hardware, even for the same id.
            cameraDevice = null;
            cameraId = -1;
        }
    }

    /**
     * The open camera device. Calls go straight to android.hardware.Camera; the Async ones
     * return without waiting for a result.
     */
    public static class CameraProxy {
        final Camera camera;

        CameraProxy(Camera camera) {
            this.camera = camera;
        }

        public Camera getCamera() {
            return camera;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            camera.setParameters(parameters);
        }

        public void setPreviewDisplayAsync(SurfaceHolder holder) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // The IOException is rethrown unchecked, so callers need no try block.
                throw new RuntimeException(e);
            }
        }

        public void setDisplayOrientation(int degrees) {
            camera.setDisplayOrientation(degrees);
        }

        public void addCallbackBuffer(byte[] buffer) {
            camera.addCallbackBuffer(buffer);
        }

        public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
            camera.setPreviewCallbackWithBuffer(callback);
        }

        public void startPreviewAsync() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            camera.autoFocus(callback);
        }

        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }
}
