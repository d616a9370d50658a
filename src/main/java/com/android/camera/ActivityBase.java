package com.android.camera;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.gallery.app.GalleryDelegate;
import com.tencent.gallery.ui.ScreenNail;
import com.tencent.zebra.util.StorageUtil;

/**
 * Base of the camera screen: keeps the paused, full-screen and camera-enabled state and offers the
 * hooks the camera screen and its preview bridge call.
 */
public abstract class ActivityBase extends FragmentActivity {
    /** Set by ActivityFlagReceiver when the screen turns off. */
    static volatile boolean broadcastReceived;
    /** Registered once, on the application context, by the first camera screen. */
    private static ActivityFlagReceiver flagReceiver;

    /**
     * Controls of a running camera session that the screen stops on onStop and resets on a new
     * intent.
     */
    public interface CameraControls {
        void stop();

        void reset();
    }

    protected boolean isPaused;
    /** False when a device policy disables the camera. */
    protected boolean cameraEnabled = true;
    /** The preview screen nail, only made where SurfaceTexture exists. */
    protected ScreenNail screenNail;
    /** The gallery GL context whose root view draws the screen nail. */
    protected GalleryDelegate renderContext;
    /** The view faded out by AnimationHideListener. */
    protected View overlayView;
    protected CameraControls cameraControls;
    private boolean fullScreen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(
                Context.DEVICE_POLICY_SERVICE);
        cameraEnabled = dpm == null || !dpm.getCameraDisabled(null);
        renderContext = new GalleryDelegate(this);
        if (flagReceiver == null) {
            flagReceiver = new ActivityFlagReceiver();
            getApplicationContext().registerReceiver(flagReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass has built its views and camera module by now.
        onInitCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (shouldUpdateStorageHint()) {
            StorageUtil.isSdcardCanTakePhoto(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    protected CameraControls getCameraControls() {
        return cameraControls;
    }

    protected void onInitCamera() {
    }

    protected void onFullScreenChanged(boolean full) {
        fullScreen = full;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    protected void onLayoutChanged(View view, int pictureWidth, int pictureHeight) {
    }

    protected boolean shouldUpdateStorageHint() {
        return false;
    }

    public void updateCameraView() {
    }

    public boolean isFilterMode() {
        return false;
    }

    protected void onPictureCentered() {
    }

    protected void onCameraCentered() {
    }

    public void onPreviewCopied() {
    }

    public void onCaptureCopied() {
    }

    public void onPreviewStarted() {
    }

    public void onPreviewStopped() {
    }

    /**
     * A tap on the preview at (x, y); returns whether it was handled. The base handles none.
     */
    protected boolean onSingleTapUp(int x, int y) {
        return false;
    }
}
