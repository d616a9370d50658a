/*
 * Photo module variant that shows the preview on a PreviewSurfaceView and, when the preview is
 * shrunk, also on a GL preview view fed from a YUV buffer queued as the camera's callback buffer.
 * On devices flagged to use the original camera, it forces the full-size preview while the camera
 * is open and restores the previous mode on close. It also sets the display orientation and picks
 * which touch-focus parameter key to write from those the camera parameters expose.
 */
package com.android.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.android.camera.ui.PreviewSurfaceView;
import com.android.camera_sdk.CameraHolder;
import com.garbelix.camera.CameraPreview_23;
import com.garbelix.camera_sdk.YUVBuffer;
import com.tencent.camera.CameraSettings;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.common_sdk.LogUtil;
import com.tencent.gezebra.R;

public class PhotoModule2_3 extends PhotoModule {

    private CameraPreview_23 previewView;
    private boolean useCpuDecodeYuv = PhoneProperty.instance().isUseCPUDecodeYUV();
    private com.garbelix.camera_sdk.YUVBuffer yuvBuffer;
    private boolean restrictPreviewData = PhoneProperty.instance().isRestrictPreviewData();

    /**
     * Read in applyPreviewSettings and later used by switchPreviewMode to size the YUV buffer, so
     * applyPreviewSettings must run first.
     */
    Camera.Size previewSize;
    boolean savedState;

    @Override
    public void onResumeAfterSuper() {
        if (previewView != null) {
            previewView.onPreviewResume();
        }
        super.onResumeAfterSuper();
    }

    @Override
    public void onPauseAfterSuper() {
        super.onPauseAfterSuper();
    }

    @Override
    public void init(CameraActivity activity, View parent, boolean isCaptureIntent) {
        super.init(activity, parent, isCaptureIntent);
        // Registers this module as the surface callback; previewShrunk decides which of the two
        // views is visible at start.
        previewView = (CameraPreview_23) rootView.findViewById(R.id.preview_glsurface_view);
        previewSurface = (PreviewSurfaceView) rootView.findViewById(R.id.preview_surface_view);
        previewSurface.setVisibility(View.VISIBLE);
        previewSurface.getHolder().addCallback(this);
        photoPreview = previewView;
        photoPreview.setPhotoModuleRenderListener(this);

        if (previewShrunk) {
            previewView.setVisibility(View.VISIBLE);
            previewSurface.shrink();
        } else {
            previewSurface.expand();
            previewView.setVisibility(View.GONE);
        }

        Boolean valDefault = (Boolean) CameraSettings.getInstance().getSetting(CameraSettings.cameraComposition);
        // The composition setting can only turn assist lines on here, never off.
        if (valDefault) {
            setAssistLine(true);
        }
    }

    void prepareCallbacks() {
    }

    @Override
    void onCameraOpen() {
        // The mode is saved before being forced to full size, so onCameraClose can restore it.
        savedState = previewShrunk;
        if (PhoneProperty.instance().isUseOriginalCamera()) {
            switchPreviewMode(false);
        }
        super.onCameraOpen();
    }

    @Override
    void onCameraClose() {
        if (PhoneProperty.instance().isUseOriginalCamera()) {
            switchPreviewMode(savedState);
        }
        super.onCameraClose();
    }

    @Override
    void applyPreviewSettings() {
        previewSize = cameraParams.getPreviewSize();
        if (previewShrunk) {
            // The buffer object is reused across calls and resized to the current preview size
            // before it is handed to the camera.
            if (yuvBuffer == null) {
                yuvBuffer = new com.garbelix.camera_sdk.YUVBuffer();
            }
            yuvBuffer.Create(previewSize.width, previewSize.height);
            cameraDevice.addCallbackBuffer(yuvBuffer.GetCurrentBuffer());
        }


        if (CameraHolder.isFrontCamera(cameraId) && !PhoneProperty.instance().isFrontCameraAdjust_me860_22()) {
            if (PhoneProperty.instance().isFrontCameraPreviewRotate90()){
            }
        }
        prepareCallbacks();
        // The combined rotation wraps into 0-359, so 270 + 180 gives 90.
        cameraDevice.setDisplayOrientation((screenRotation + sensorRotation) % 360);
        cameraDevice.setPreviewDisplayAsync(previewHolder);
    }

    @Override
    void pausePreview() {
        if (previewView != null) {
            previewView.onPreviewPause();
        }
    }

    @Override
    void setAssistLine(boolean isShowAssistLine) {
        photoUi.setAssistLine(isShowAssistLine);
    }

    @Override
    int getLayoutId() {
        return R.layout.photo_module_2_3;
    }

    @Override
    protected void onPreviewStart() {
        // Focus keys are detected before the base preview start so that updateTouchFocus writes
        // the right one.
        detectFocusMode();
        super.onPreviewStart();
    }

    boolean useRectFocus = false;
    boolean touchAec = true;
    String focusMode;

    @Override
    void updateTouchFocus() {
        Rect focusRect = focusManager.getFocusRect();
        if (null != focusRect) {
            if (useRectFocus) {
                // Rect form is a leading 1 then left, top, width, height: a rect from (100,200) to
                // (300,400) gives 1,100,200,200,200, while the point form gives 200,300.
                LogUtil.d(this, "TouchFocusNeedsRect true");
                // focus on rect
                cameraParams.set(focusMode, "1," + focusRect.left + "," + focusRect.top + "," + focusRect.width() + "," + focusRect.height());
            } else {
                LogUtil.d(this, "TouchFocusNeedsRect false");
                // focus on point
                cameraParams.set(focusMode, focusRect.centerX() + "," + focusRect.centerY());
            }
        }
        // touch-aec is written on every call, even when there is no focus rect.
        cameraParams.set("touch-aec", touchAec ? "on" : "off");
    }

    public void detectFocusMode() {
        // Keys are checked in order and the first match wins; the final fallback leaves
        // useRectFocus as it was.
        if ((cameraParams.get("taking-picture-zoom") != null) || (cameraParams.get("touch-focus") != null)) {
            this.focusMode = "touch-focus";
            useRectFocus = false;
        } else if (cameraParams.get("nv-areas-to-focus") != null) {
            this.focusMode = "nv-areas-to-focus";
            useRectFocus = true;
        } else if ((cameraParams.get("mot-areas-to-focus") != null) || (cameraParams.get("mot-max-burst-size") != null)) {
            this.focusMode = "mot-areas-to-focus";
            useRectFocus = true;
        } else if ((cameraParams.get("camera-name") != null) && (cameraParams.get("s3d-supported") != null)) {

            this.focusMode = "touch-position";
            useRectFocus = false;
        } else {

            this.focusMode = "touch";
        }
    }

    @Override
    void onSetupDone() {
        super.onSetupDone();
    }

    @Override
    public void switchPreviewMode(boolean shrink) {
        if (PhoneProperty.instance().isUseOriginalCamera()) {
            // Acts only when shrink differs from the current state, and then applies it. A call with no
            // preview view changes nothing.
            if ((previewShrunk && shrink) || (!previewShrunk && !shrink)) {
                return;
            }

            if (null != previewView) {
                previewShrunk = shrink;
            } else {
                return;
            }

            // Shrinking sizes the YUV buffer to previewSize and queues it with the camera before
            // shrinking the surface; expanding releases it.
            if (previewShrunk) {
                previewView.setVisibility(View.VISIBLE);
                if (yuvBuffer == null) {
                    yuvBuffer = new com.garbelix.camera_sdk.YUVBuffer();
                }
                yuvBuffer.Create(previewSize.width, previewSize.height);
                cameraDevice.addCallbackBuffer(yuvBuffer.GetCurrentBuffer());
                previewSurface.shrink();
            } else {
                previewSurface.expand();
                previewView.setVisibility(View.GONE);
                if (null != yuvBuffer) {
                    yuvBuffer.Release();
                    yuvBuffer = null;
                }
            }
        } else {
            super.switchPreviewMode(shrink);
        }
    }
}
