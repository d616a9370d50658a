/*
 * Drives the camera for the camera screen and is extended by concrete preview classes through
 * getLayoutId, applyPreviewSettings and the empty hooks. init builds the views and the handler.
 * The life-cycle methods start a CameraOpenThread on resume and tear it and the camera down on
 * pause, and numbered handler messages run later steps such as restarting the preview (1) and
 * first-time set-up (2). cameraState gates every user action: taps, shutter, switch and touch
 * dispatch check it before reaching FocusOverlayManager, which calls back into autoFocus,
 * cancelAutoFocus, capture and setFocusParameters. Camera parameters in this class are written
 * only through setCameraParameters, which re-reads them afterwards.
 */
package com.android.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.camera.ui.FocusRenderer;
import com.android.camera.ui.PreviewSurfaceView;
import com.android.camera.ui.RenderOverlay;
import com.android.camera.ui.ZoomRenderer;
import com.android.camera_sdk.CameraHolder;
import com.android.camera_sdk.PhotoModuleRender;
import com.tencent.camera.CameraFlashModeSelectionView;
import com.tencent.common_sdk.LogUtil;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.util.qqface.QQFaceNode;

import java.util.List;

/**
 * The camera of the camera screen: opens the camera on its own thread, shows the preview on a
 * surface, focuses, zooms, sets the flash, switches between cameras and takes the picture, whose
 * JPEG goes to PictureTakenCallback.
 */
public abstract class PhotoModule implements SurfaceHolder.Callback,
        PhotoModuleRender.PhotoModuleRenderListener, ShutterButton.OnShutterButtonListener,
        FocusOverlayManager.Listener, PreviewGestures.Listener,
        CameraPreference.OnPreferenceChangedListener {
    static final String TAG = "PhotoModule";

    /** Camera states; 3 and 4 keep the screen's buttons from acting. */
    static final int PREVIEW_STOPPED = 0;
    static final int IDLE = 1;
    static final int FOCUSING = 2;
    static final int SNAPSHOT_IN_PROGRESS = 3;
    static final int SWITCHING_CAMERA = 4;

    /** What setCameraParameters updates. */
    static final int UPDATE_PARAM_INITIALIZE = 1;
    static final int UPDATE_PARAM_ZOOM = 2;
    static final int UPDATE_PARAM_PREFERENCE = 4;
    /**
     * All bits are set, so every (updateSet & UPDATE_PARAM_x) test passes; for example, -1 & 4 is
     * 4.
     */
    static final int UPDATE_PARAM_ALL = -1;

    /** Shortest time between two preview frames sent to face detection. */
    private static final long FACE_DETECT_INTERVAL = 1000;

    /** When the last preview frame was analysed for faces. */
    static volatile long lastFaceDetectTime;

    CameraActivity activity;
    Context context;
    ContentResolver contentResolver;
    Handler handler;
    View rootView;
    PreviewSurfaceView previewSurface;
    SurfaceHolder previewHolder;
    PhotoModuleRender photoPreview;
    boolean previewShrunk;
    PhotoUI photoUi;
    ComboPreferences preferences;

    /**
     * Written by the open thread and read on the UI thread. Methods copy it to a local once, so a
     * close in between cannot null it mid-call.
     */
    volatile CameraHolder.CameraProxy cameraDevice;
    volatile Camera.Parameters cameraParams;
    int cameraId;
    /** Turn of the screen and of the camera sensor; their sum turns the preview upright. */
    int screenRotation;
    int sensorRotation;
    int displayRotation;
    /** The user's extra turn of the preview, from the settings. */
    private int cameraRotation;
    /**
     * Volatile because the open thread, which runs startPreview, and the UI thread both read and
     * set it.
     */
    volatile int cameraState = PREVIEW_STOPPED;
    final ConditionVariable previewCondition = new ConditionVariable();
    volatile CameraOpenThread openThread;
    volatile long cameraStartTime;
    boolean openCameraFailed;
    boolean cameraDisabled;
    int cameraErrorCount;
    /**
     * Starts true, so nothing camera-related runs until onResumeBeforeSuper clears it.
     */
    volatile boolean paused = true;
    private boolean firstTimeInitialized;
    private boolean focusEnabled = true;
    /**
     * Set on a shutter click and cleared when a capture is refused, by setCapturing(false), or by
     * setCaptureBusy. While it is set, clicks and half-presses are ignored.
     */
    private volatile boolean captureBusy;

    FocusOverlayManager focusManager;
    FocusRenderer focusView;
    boolean focusAreaSupported;
    private ZoomRenderer zoomRenderer;
    private RenderOverlay renderOverlay;
    private PreviewGestures gestures;
    ShutterButton shutterButton;
    /**
     * The requested zoom step, clamped into 0..getMaxZoom when written.
     */
    int zoomValue;
    private int zoomMax;
    long autoFocusStartTime;
    long autoFocusTime;
    private OrientationEventListener orientationListener;

    /** State of the running capture, read by the picture callbacks. */
    final PictureProcessor mPictureProcessor = new PictureProcessor(CameraJobModule.getInstance());
    volatile boolean mPictureReceived;
    volatile int mCaptureState;
    String mSceneMode;
    int mOrientation;
    long mCaptureStartTime;
    long mRawTime;
    long mPostViewTime;
    long mShutterToPictureTime;
    long mPictureToJpegTime;
    volatile android.net.Uri lastSavedUri;
    /** Beauty of the live preview; null where no preview renderer does it. */
    BeautyController beautyController;

    /**
     * Turns the beauty filter of the live preview on and off.
     */
    public interface BeautyController {
        void setBeautyEnabled(boolean enabled);
    }

    /** The layout holding the preview views of this module. */
    abstract int getLayoutId();

    /** Hands the preview surface and its settings to the open camera before the preview starts. */
    abstract void applyPreviewSettings();

    public void init(CameraActivity activity, View parent, boolean isCaptureIntent) {
        this.activity = activity;
        this.context = activity;
        this.contentResolver = activity.getContentResolver();
        this.handler = new PhotoMessageHandler(this);
        this.preferences = new ComboPreferences(activity);
        int back = CameraHolder.instance().getBackCameraId();
        // Uses the back camera, or id 0 when no back camera is reported (a negative id).
        this.cameraId = back >= 0 ? back : 0;
        this.preferences.setLocalId(cameraId);
        ViewGroup parentGroup = (ViewGroup) parent;
        // Inflated with attachToRoot false and then added, so rootView is the inflated layout
        // itself, not the parent.
        this.rootView = LayoutInflater.from(activity).inflate(getLayoutId(), parentGroup, false);
        parentGroup.addView(rootView);
        ViewGroup root = (ViewGroup) rootView;
        this.renderOverlay = new RenderOverlay(activity);
        root.addView(renderOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.photoUi = new PhotoUI(activity, root);
        this.focusView = new FocusRenderer(activity);
        this.zoomRenderer = new ZoomRenderer(activity);
        this.zoomRenderer.setOnZoomChangeListener(new ZoomChangeListener(this));
        this.renderOverlay.addRenderer(focusView);
        this.renderOverlay.addRenderer(zoomRenderer, true);
        this.gestures = new PreviewGestures(activity, this, zoomRenderer);
        // Zoom changes from the zoom bar and from pinch gestures each get their own
        // ZoomChangeListener.
        this.gestures.setOnZoomChangedListener(new ZoomChangeListener(this));
        this.shutterButton = activity.getShutterButton();
        if (shutterButton != null) {
            shutterButton.setOnShutterButtonListener(this);
        }
        this.orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Readings of ORIENTATION_UNKNOWN, as when the device lies flat, leave
                    // mOrientation unchanged.
                    mOrientation = Util.roundOrientation(orientation, mOrientation);
                }
            }
        };
        Looper.myQueue().addIdleHandler(new OsxCompatIdleHandler(this));
        // The screen is ready: the open thread may go on to set the camera up.
        previewCondition.open();
    }

    // ---------------------------------------------------------------------------------------
    // Life cycle, forwarded by the camera screen
    // ---------------------------------------------------------------------------------------

    public void onResumeBeforeSuper() {
        paused = false;
    }

    public void onResumeAfterSuper() {
        // A failed open or a disabled camera stops resume here until restartCamera clears
        // openCameraFailed.
        if (openCameraFailed || cameraDisabled) {
            return;
        }
        // Only one open thread runs at a time, and none starts while a camera is already held.
        if (openThread == null && cameraDevice == null) {
            cameraState = PREVIEW_STOPPED;
            openThread = new CameraOpenThread(this);
            openThread.start();
        }
        keepScreenOnAwhile();
        if (orientationListener != null) {
            orientationListener.enable();
        }
        if (!firstTimeInitialized) {
            // Message 2 runs initializeFirstTime, which itself ignores repeats.
            handler.sendEmptyMessage(2);
        }
    }

    public void onPauseBeforeSuper() {
        // paused is set before the preview pauses, so callbacks that arrive meanwhile see it and
        // return.
        paused = true;
        pausePreview();
    }

    public void onPauseAfterSuper() {
        CameraOpenThread thread = openThread;
        if (thread != null) {
            // The open thread is cancelled and joined before closeCamera, so it cannot open or
            // start the camera after the close. An interrupt during the join is kept by setting
            // the flag again.
            thread.cancel();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            openThread = null;
        }
        stopPreview();
        closeCamera();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Camera steps still queued are dropped; a taken picture (30) and a finish (31, 32) are not.
        for (int what = 1; what < 30; what++) {
            handler.removeMessages(what);
        }
        // The keep-on flag is dropped and its pending message 3 removed.
        resetScreenOn();
        if (focusManager != null) {
            focusManager.removeMessages();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        closeCamera();
    }

    public void onConfigurationChanged(Configuration config) {
        setDisplayOrientation();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        // A capture in flight keeps the screen open.
        return cameraState == SNAPSHOT_IN_PROGRESS;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_FOCUS:
            // Key repeats are ignored, so holding the key focuses or shoots once. The key is
            // consumed even before first-time set-up.
            if (firstTimeInitialized && event.getRepeatCount() == 0) {
                onShutterButtonFocus(true);
            }
            return true;
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (firstTimeInitialized && event.getRepeatCount() == 0) {
                onShutterButtonClick();
            }
            return true;
        default:
            return false;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            if (firstTimeInitialized) {
                onShutterButtonFocus(false);
            }
            return true;
        }
        return false;
    }

    /**
     * A touch of the camera screen, in window coordinates: touches on the preview go to the zoom
     * bar and the gestures, all of them to the screen's views.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While paused, switching or stopped, touches skip the preview handling entirely.
        if (paused || cameraState == SWITCHING_CAMERA || cameraState == PREVIEW_STOPPED) {
            return activity.dispatchBaseTouchEvent(event);
        }
        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        // Raw coordinates minus rootView's window position give view-local ones: with rootView at
        // (0, 200), a raw touch at (540, 700) becomes (540, 500).
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        boolean onPreview = x >= 0 && y >= 0 && x < rootView.getWidth() && y < rootView.getHeight();
        // Only a DOWN needs to land on the preview. Later events of a gesture reach the overlay
        // even once the finger leaves it.
        if (onPreview || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            renderOverlay.adjustPosition();
            if (renderOverlay.directDispatchTouch(event)) {
                return true;
            }
        }
        boolean handled = activity.dispatchBaseTouchEvent(event);
        if (onPreview && !handled) {
            // A copy with local coordinates is handed on and recycled, which leaves the caller's
            // event unchanged.
            MotionEvent local = MotionEvent.obtain(event);
            local.setLocation(x, y);
            gestures.dispatchTouch(local);
            local.recycle();
            return true;
        }
        return handled;
    }

    public void onUserInteraction() {
        if (!activity.isFinishing()) {
            keepScreenOnAwhile();
        }
    }

    public boolean updateStorageHintOnResume() {
        return true;
    }

    public void updateCameraAppView() {
    }

    public void onFullScreenChanged(boolean full) {
        if (renderOverlay != null) {
            renderOverlay.setVisibility(full ? View.VISIBLE : View.GONE);
        }
    }

    public void onShowSwitcherPopup() {
    }

    public void onPictureCentered() {
    }

    public void onCameraCentered() {
    }

    public void onPreviewTextureCopied() {
    }

    public void onCaptureTextureCopied() {
    }

    public void installIntentFilter() {
    }

    // ---------------------------------------------------------------------------------------
    // Camera set-up, partly run on the open thread
    // ---------------------------------------------------------------------------------------

    void initializeCapabilities() {
        Camera.Parameters params = cameraParams;
        focusAreaSupported = params.getMaxNumFocusAreas() > 0;
        // A zoomMax of 0 marks zoom as unsupported for the zoom bar and gestures.
        zoomMax = params.isZoomSupported() ? params.getMaxZoom() : 0;
        mSceneMode = params.getSceneMode();
    }

    void initializeFocusManager() {
        focusManager = new FocusOverlayManager(this);
        focusManager.setFocusView(focusView);
        focusManager.setParameters(cameraParams);
        focusManager.setMirror(CameraHolder.isFrontCamera(cameraId));
    }

    /** Writes the parameters of the given kinds (UPDATE_PARAM_*) to the camera. */
    void setCameraParameters(int updateSet) {
        // Both volatile fields are read once, so a close on another thread cannot null them
        // halfway.
        CameraHolder.CameraProxy device = cameraDevice;
        Camera.Parameters params = cameraParams;
        if (device == null || params == null) {
            return;
        }
        if ((updateSet & UPDATE_PARAM_INITIALIZE) != 0) {
            // The largest picture size by area is chosen, and the preview matches its shape, or
            // 4:3 when there is none.
            Camera.Size picture = largest(params.getSupportedPictureSizes());
            if (picture != null) {
                params.setPictureSize(picture.width, picture.height);
            }
            Camera.Size preview = closestRatio(params.getSupportedPreviewSizes(),
                    picture != null ? (double) picture.width / picture.height : 4d / 3d);
            if (preview != null) {
                params.setPreviewSize(preview.width, preview.height);
                if (previewSurface != null) {
                    // The view's aspect change runs on the UI thread, since this method can run on
                    // the open thread.
                    activity.runOnUiThread(new AspectRatioRunnable(this, preview));
                }
            }
            params.setJpegQuality(95);
        }
        if ((updateSet & UPDATE_PARAM_ZOOM) != 0 && params.isZoomSupported()) {
            // Clamped into 0..max; for example, zoomValue 40 with max 30 writes 30.
            params.setZoom(Math.max(0, Math.min(zoomValue, params.getMaxZoom())));
        }
        if ((updateSet & UPDATE_PARAM_PREFERENCE) != 0) {
            String flash = preferences.getString(CameraFlashModeSelectionView.KEY_FLASH_MODE,
                    Camera.Parameters.FLASH_MODE_AUTO);
            List<String> flashModes = params.getSupportedFlashModes();
            // A stored flash mode that the camera lacks is not written, and the camera keeps its
            // current mode.
            if (flashModes != null && flashModes.contains(flash)) {
                params.setFlashMode(flash);
            }
            if (focusManager != null && focusManager.getFocusMode() != null) {
                params.setFocusMode(focusManager.getFocusMode());
            }
        }
        // Tap areas are copied into cameraParams, which is the same object as params unless
        // another thread replaced the field.
        updateTouchFocus();
        // A rejected set is logged, not thrown, and the re-read below then shows what the camera
        // kept.
        try {
            device.setParameters(params);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "setParameters failed", e);
        }
        cameraParams = device.getParameters();
    }

    /** Sets the parameters now when the camera is idle, else once it is. */
    void setCameraParametersWhenIdle(int updateSet) {
        if (cameraState == IDLE || cameraState == FOCUSING) {
            // An updateSet of 0 is treated as UPDATE_PARAM_PREFERENCE.
            setCameraParameters(updateSet == 0 ? UPDATE_PARAM_PREFERENCE : updateSet);
        } else if (!handler.hasMessages(4)) {
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    /** Puts the focus areas of the last tap into the parameters. */
    void updateTouchFocus() {
        if (focusManager == null || cameraParams == null) {
            return;
        }
        if (focusAreaSupported) {
            // Null areas, as after resetTouchFocus, are written too.
            cameraParams.setFocusAreas(focusManager.getFocusAreas());
        }
        if (cameraParams.getMaxNumMeteringAreas() > 0) {
            cameraParams.setMeteringAreas(focusManager.getMeteringAreas());
        }
    }

    /** Starts the preview; run on the open thread and again after each capture or switch. */
    void startPreview() {
        CameraHolder.CameraProxy device = cameraDevice;
        if (paused || device == null) {
            return;
        }
        // The error callback is attached on every start, since closeCamera removes it.
        device.getCamera().setErrorCallback(new CameraErrorCallback(this));
        if (cameraState != PREVIEW_STOPPED) {
            // A running preview is stopped first, which sets PREVIEW_STOPPED. startPreview never
            // sets IDLE itself; setupPreview does that afterwards.
            stopPreview();
        }
        // Orientation and parameters are set before applyPreviewSettings and the preview start.
        setDisplayOrientation();
        setCameraParameters(UPDATE_PARAM_ALL);
        applyPreviewSettings();
        device.startPreviewAsync();
        onPreviewStart();
    }

    /** The preview runs. */
    protected void onPreviewStart() {
        if (focusManager != null) {
            focusManager.onPreviewStarted();
            Camera.Size size = cameraParams.getPreviewSize();
            // While the view has no size yet, falls back to the camera preview size with its sides
            // swapped: a 1920 x 1080 preview gives 1080 x 1920.
            focusManager.setPreviewSize(rootView.getWidth() > 0 ? rootView.getWidth() : size.height,
                    rootView.getHeight() > 0 ? rootView.getHeight() : size.width);
            handler.post(new FocusUpdateTask(focusManager));
        }
    }

    void stopPreview() {
        CameraHolder.CameraProxy device = cameraDevice;
        if (device != null && cameraState != PREVIEW_STOPPED) {
            // Frame delivery to face detection is stopped and any focus cancelled before the
            // preview stops.
            device.getCamera().setPreviewCallback(null);
            device.cancelAutoFocus();
            device.stopPreview();
        }
        // The state is set even without a camera, so later calls see a stopped preview.
        setCameraState(PREVIEW_STOPPED);
        if (focusManager != null) {
            focusManager.onPreviewStopped();
        }
    }

    void closeCamera() {
        if (cameraDevice != null) {
            // The error callback is removed before the camera is released.
            cameraDevice.getCamera().setErrorCallback(null);
            CameraHolder.instance().release();
            // The fields are nulled only after the release.
            cameraDevice = null;
            cameraParams = null;
            setCameraState(PREVIEW_STOPPED);
            if (focusManager != null) {
                focusManager.onCameraReleased();
            }
            onCameraClose();
        }
    }

    /** Hook: the camera was opened and set up. */
    void onCameraOpen() {
    }

    /** Hook: the camera was closed. */
    void onCameraClose() {
    }

    /** Hook: the preview views stop showing frames. */
    void pausePreview() {
    }

    /** Hook: the first preview set-up is done. */
    void onSetupDone() {
    }

    void setAssistLine(boolean show) {
        photoUi.setAssistLine(show);
    }

    /** Shows the frames through the small GL view (shrink) or the full surface. */
    public void switchPreviewMode(boolean shrink) {
        previewShrunk = shrink;
        if (previewSurface != null) {
            if (shrink) {
                previewSurface.shrink();
            } else {
                previewSurface.expand();
            }
        }
    }

    void setDisplayOrientation() {
        displayRotation = Util.getDisplayRotation(activity);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // An id past the camera count leaves info at its defaults: facing back, orientation 0.
        if (cameraId < CameraHolder.instance().getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, info);
        }
        // Example: display rotation 90 gives screenRotation 270. A back sensor at 90 gives
        // sensorRotation 90, so the camera gets (270 + 90) % 360 = 0. A front sensor at 270 gives
        // (360 - 270) % 360 = 90 as well.
        screenRotation = (360 - displayRotation) % 360;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            sensorRotation = (360 - info.orientation + cameraRotation) % 360;
        } else {
            sensorRotation = (info.orientation + cameraRotation) % 360;
        }
        if (focusManager != null) {
            // The focus manager gets the same angle, so tap areas turn like the preview.
            focusManager.setDisplayOrientation((screenRotation + sensorRotation) % 360);
        }
        if (cameraDevice != null) {
            cameraDevice.setDisplayOrientation((screenRotation + sensorRotation) % 360);
        }
    }

    /** Message 1: the preview starts again after a capture. */
    void setupPreview() {
        if (focusManager != null) {
            // Tap areas are dropped before the new preview starts.
            focusManager.resetTouchFocus();
        }
        startPreview();
        setCameraState(IDLE);
        onSetupDone();
    }

    /** Message 2: set-up that needs the screen once. */
    void initializeFirstTime() {
        if (firstTimeInitialized) {
            return;
        }
        firstTimeInitialized = true;
        handler.post(new ModuleStartTask(this));
    }

    /** Message 9: the camera is open and set; the screen's controls follow it. */
    void initializeAfterCameraOpen() {
        if (cameraParams == null) {
            return;
        }
        gestures.setZoom(zoomValue, zoomMax);
        zoomRenderer.setZoomMax(zoomMax);
        zoomRenderer.setZoom(zoomValue);
        List<String> flashModes = cameraParams.getSupportedFlashModes();
        if (activity.getFlashSelectionView() != null) {
            String current = preferences.getString(CameraFlashModeSelectionView.KEY_FLASH_MODE,
                    Camera.Parameters.FLASH_MODE_AUTO);
            // When the camera lists no flash modes, a null array is passed on.
            activity.setupFlashSelection(current,
                    flashModes == null ? null : flashModes.toArray(new String[0]),
                    cameraParams, this, preferences);
        }
        onCameraOpen();
    }

    void setCameraState(int state) {
        cameraState = state;
    }

    /** Starts handing preview frames to face detection while a face watermark is chosen. */
    void startFaceDetection() {
        CameraHolder.CameraProxy device = cameraDevice;
        // No frames are analysed while the preview is shrunk.
        if (device == null || previewShrunk) {
            return;
        }
        device.getCamera().setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                onPreviewFrameReceived(data);
                sendPreviewFrame(data);
            }
        });
    }

    /** Hook: a preview frame in the camera's preview format. */
    void onPreviewFrameReceived(byte[] data) {
    }

    private void sendPreviewFrame(byte[] data) {
        String track = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
        long now = System.currentTimeMillis();
        // Frames are dropped while paused, when no face track is current, when less than a second
        // has passed, or when the camera is gone. For example, frames at 0, 400 and 1000 ms pass
        // only at 0 and 1000.
        if (paused || data == null || track == null || !track.startsWith("face")
                || now - lastFaceDetectTime < FACE_DETECT_INTERVAL || cameraParams == null) {
            return;
        }
        lastFaceDetectTime = now;
        Camera.Size size = cameraParams.getPreviewSize();
        Bundle bundle = new Bundle();
        bundle.putInt("ParameterPreviewWidth", size.width);
        bundle.putInt("ParameterPreviewHeight", size.height);
        bundle.putInt("PreviewSurfaceWidth", rootView.getWidth());
        bundle.putInt("PreviewSurfaceHeight", rootView.getHeight());
        // Any pending job 21 is cancelled before the new one is posted with its own copy of the
        // frame.
        CameraJobModule.getInstance().cancelJob(21);
        CameraJobModule.getInstance().postJob(21, cameraId, 0, data.clone(), bundle, 0);
    }

    /** Message 5 on: the camera may have been turned with the screen. */
    void showTapToFocusHint() {
        if (focusView != null) {
            focusView.setShowFocusArea(true);
        }
    }

    /** Closes the camera and opens it again, as after a camera error or a switch. */
    void restartCamera() {
        if (paused) {
            return;
        }
        // closeCamera sets PREVIEW_STOPPED, so a switch in progress is restored afterwards to keep
        // the buttons blocked.
        boolean switching = cameraState == SWITCHING_CAMERA;
        stopPreview();
        closeCamera();
        if (switching) {
            setCameraState(SWITCHING_CAMERA);
        }
        // Cleared so that onResumeAfterSuper no longer refuses.
        openCameraFailed = false;
        // An open thread that is already running is left to finish instead of starting a second
        // one.
        if (openThread == null) {
            openThread = new CameraOpenThread(this);
            openThread.start();
        }
    }

    void refreshUiState() {
        photoUi.refreshControls();
    }

    void refreshSettings() {
        setCameraParametersWhenIdle(UPDATE_PARAM_PREFERENCE);
    }

    void enterCaptureMode() {
        activity.showShutterControls();
        setCameraState(IDLE);
    }

    void handleDeferredTask() {
        resumeModule();
    }

    void resumeModule() {
        if (paused) {
            return;
        }
        // Without a camera the normal resume path runs; with a stopped preview, message 1 restarts
        // it.
        if (cameraDevice == null) {
            onResumeAfterSuper();
        } else if (cameraState == PREVIEW_STOPPED) {
            handler.sendEmptyMessage(1);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Camera screen actions
    // ---------------------------------------------------------------------------------------

    public boolean isFrontCamera() {
        return CameraHolder.isFrontCamera(cameraId);
    }

    /** Switches between the back and the front camera. */
    public void onSwitchCamera() {
        // Switching is refused while paused, mid-switch or mid-capture.
        if (paused || cameraState == SWITCHING_CAMERA || cameraState == SNAPSHOT_IN_PROGRESS) {
            return;
        }
        CameraHolder holder = CameraHolder.instance();
        // The other side's id; if the device has none (negative) or it equals the current id, the
        // switch aborts.
        int next = isFrontCamera() ? holder.getBackCameraId() : holder.getFrontCameraId();
        if (next < 0 || next == cameraId) {
            return;
        }
        setCameraState(SWITCHING_CAMERA);
        cameraId = next;
        preferences.setLocalId(cameraId);
        // Dropping the focus manager makes the shutter and tap handlers return early until a new
        // one is set.
        focusManager = null;
        // The new camera's stored extra turn is applied before the camera reopens.
        rotateCamera(isFrontCamera() ? GlobalConfigPrefs.getFrontCameraRotate()
                : GlobalConfigPrefs.getBackCameraRotate());
        restartCamera();
        photoUi.refreshControls();
        activity.onCameraSwitched(cameraId);
    }

    /** The user's extra turn of the preview of the current camera. */
    public void rotateCamera(int degrees) {
        // Normalized into 0..359, so -90 becomes 270 and 450 becomes 90.
        cameraRotation = ((degrees % 360) + 360) % 360;
        if (cameraDevice != null) {
            setDisplayOrientation();
        }
    }

    /** Back from editing a picture: the live preview shows again. */
    public void resetPreview() {
        photoUi.showReviewImage(null, false);
        // The capture lock is cleared, so the shutter works again.
        setCaptureBusy(false);
        if (cameraDevice != null && cameraState == PREVIEW_STOPPED) {
            handler.sendEmptyMessage(1);
        }
    }

    /** Faces found in the preview, for the face watermarks; null clears them. */
    public void setFaceNodes(QQFaceNode[] nodes) {
        FaceManager.getInstance().setFaceNodes(nodes);
    }

    public void setCaptureBusy(boolean busy) {
        captureBusy = busy;
    }

    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
        if (focusView != null) {
            focusView.setBlockFocus(!enabled);
        }
    }

    /** The screen keeps its orientation while a picture is taken or the camera switches. */
    public boolean isLocked() {
        return captureBusy || cameraState == SNAPSHOT_IN_PROGRESS
                || cameraState == SWITCHING_CAMERA;
    }

    public boolean isCapturing() {
        return cameraState == SNAPSHOT_IN_PROGRESS;
    }

    void setCapturing(boolean capturing) {
        if (capturing) {
            setCameraState(SNAPSHOT_IN_PROGRESS);
        } else {
            // Ending a capture returns to IDLE only while a camera is held, and it frees the
            // shutter.
            setCameraState(cameraDevice != null ? IDLE : PREVIEW_STOPPED);
            captureBusy = false;
        }
    }

    /** The JPEG arrived: the camera stopped its preview for the picture. */
    void onCaptureDone() {
        setCameraState(PREVIEW_STOPPED);
        // The focus manager is told too, which clears its tap areas.
        if (focusManager != null) {
            focusManager.onPreviewStopped();
        }
    }

    /** Front-camera pictures are mirrored like the preview the user saw. */
    boolean isFrontMirror() {
        return true;
    }

    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        if (focusView != null) {
            focusView.setDegree(orientation);
            if (focusManager != null) {
                handler.post(new FocusRefreshTask(focusManager));
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Shutter, focus and capture
    // ---------------------------------------------------------------------------------------

    @Override
    public void onShutterButtonFocus(boolean pressed) {
        // A half-press needs a running preview, a focus manager and focus enabled.
        if (paused || captureBusy || cameraState == SNAPSHOT_IN_PROGRESS
                || cameraState == PREVIEW_STOPPED || focusManager == null || !focusEnabled) {
            return;
        }
        if (pressed) {
            focusManager.onShutterDown();
        } else {
            focusManager.onShutterUp();
        }
    }

    @Override
    public void onShutterButtonClick() {
        if (paused || captureBusy || cameraState == SWITCHING_CAMERA
                || cameraState == PREVIEW_STOPPED || cameraState == SNAPSHOT_IN_PROGRESS
                || focusManager == null) {
            return;
        }
        // Set before doSnap so that a second click is ignored. capture clears it when it refuses.
        // When doSnap waits for a running focus, it stays set until the picture is taken.
        captureBusy = true;
        focusManager.doSnap();
    }

    @Override
    public void autoFocus() {
        CameraHolder.CameraProxy device = cameraDevice;
        if (device == null) {
            return;
        }
        // The request time is kept for autoFocusTime; the state moves to FOCUSING only after the
        // request is made.
        autoFocusStartTime = System.currentTimeMillis();
        device.autoFocus(new AutoFocusHandler(this));
        setCameraState(FOCUSING);
    }

    @Override
    public void cancelAutoFocus() {
        CameraHolder.CameraProxy device = cameraDevice;
        if (device != null) {
            device.cancelAutoFocus();
        }
        // A capture in flight keeps its state. The preference parameters are then rewritten and
        // carry the focus manager's current, possibly cleared, areas.
        if (cameraState != SNAPSHOT_IN_PROGRESS) {
            setCameraState(IDLE);
        }
        setCameraParameters(UPDATE_PARAM_PREFERENCE);
    }

    @Override
    public boolean capture() {
        CameraHolder.CameraProxy device = cameraDevice;
        if (device == null || cameraState == SNAPSHOT_IN_PROGRESS || cameraState == SWITCHING_CAMERA) {
            // The click's lock is released when the picture is refused, so the shutter is usable
            // again.
            captureBusy = false;
            return false;
        }
        mCaptureStartTime = System.currentTimeMillis();
        mPostViewTime = 0;
        mRawTime = 0;
        mPictureReceived = false;
        mCaptureState = 1;
        mPictureProcessor.reset();
        TimeCostLogger.getInstance().startTiming("take_photo_time");
        photoUi.getShutterMask().setVisibility(View.VISIBLE);
        // The watermark is put on only once the picture is shown.
        com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getWatermarksReady().close();
        // The state is set first: a camera may call the callbacks before takePicture returns.
        setCameraState(SNAPSHOT_IN_PROGRESS);
        activity.handler.sendEmptyMessage(80001);
        device.takePicture(null, new SnapshotPictureCallback(this),
                new PictureTakenCallback(this, LocationInfoManager.getInstance().getLocation()));
        return true;
    }

    @Override
    public void setFocusParameters() {
        setCameraParameters(UPDATE_PARAM_PREFERENCE);
    }

    @Override
    public void onSingleTapUp(int x, int y) {
        if (paused || cameraDevice == null || !firstTimeInitialized || !focusEnabled
                || cameraState == SNAPSHOT_IN_PROGRESS || cameraState == SWITCHING_CAMERA
                || cameraState == PREVIEW_STOPPED || focusManager == null) {
            return;
        }
        // Taps do nothing when the camera supports neither focus areas nor metering areas.
        if (focusAreaSupported || cameraParams.getMaxNumMeteringAreas() > 0) {
            focusManager.onSingleTapUp(x, y);
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // A long press on the preview takes the picture, as the shutter does.
        onShutterButtonClick();
    }

    @Override
    public void onSharedPreferenceChanged() {
        if (!paused) {
            setCameraParametersWhenIdle(UPDATE_PARAM_PREFERENCE);
        }
    }

    @Override
    public void onFilterBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            photoUi.showReviewImage(bitmap, true);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Preview surface
    // ---------------------------------------------------------------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        previewHolder = holder;
        CameraHolder.CameraProxy device = cameraDevice;
        if (device == null || paused || openThread != null) {
            return;
        }
        // The surface came after the preview started: the camera draws into it from now on.
        device.setPreviewDisplayAsync(holder);
        // If the preview has stopped meanwhile, message 1 restarts it.
        if (cameraState == PREVIEW_STOPPED) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        previewHolder = null;
        // The preview stops together with the surface.
        stopPreview();
    }

    private void keepScreenOnAwhile() {
        // Each call restarts the two-minute (120000 ms) window: the old message 3 is removed, the
        // flag is set, and a new message 3 is queued.
        handler.removeMessages(3);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.sendEmptyMessageDelayed(3, 2 * 60 * 1000);
    }

    private void resetScreenOn() {
        handler.removeMessages(3);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // When two sizes have the same area, the first one listed is kept.
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /** The largest size whose ratio is nearest the given one. */
    private static Camera.Size closestRatio(List<Camera.Size> sizes, double ratio) {
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Differences within 0.01 count as equal, and the larger area wins. Example for
                // ratio 4000/3000 = 1.333: 1920 x 1080 differs by 0.444, and 1440 x 1080 by 0. 640
                // x 480 also differs by 0 but is smaller, so 1440 x 1080 is picked.
                double diff = Math.abs((double) size.width / size.height - ratio);
                if (best == null || diff < bestDiff - 0.01
                        || (Math.abs(diff - bestDiff) <= 0.01
                        && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }
}
