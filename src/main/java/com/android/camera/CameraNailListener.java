/*
 * Bridges a camera preview screen nail to the owning activity. It creates a CameraScreenNail that
 * reports back to this object. It forwards taps, full-screen changes and preview or capture copy
 * events to the activity, and it relays state-change and refresh notices to the one registered
 * bridge callback. Whether the preview counts as static depends only on surface texture support.
 */
package com.android.camera;

import com.tencent.gallery.app.BridgeCallback;
import com.tencent.gallery.app.ScreenNailBridge;
import com.tencent.gallery.common_sdk.ApiHelper;
import com.tencent.gallery.ui.ScreenNail;

class CameraNailListener extends ScreenNailBridge implements CameraScreenNail.Listener {
    private ScreenNail screenNail;
    private BridgeCallback listener = null;
    final ActivityBase activity;

    CameraNailListener(ActivityBase activityBase) {
        this.activity = activityBase;
    }

    @Override
    public ScreenNail obtainScreenNail() {
        // The screen nail is created on first request and reused until releaseScreenNail. Without
        // surface texture support, none is created and null is returned.
        if (this.screenNail == null && ApiHelper.HAS_SURFACE_TEXTURE) {
            this.screenNail = new CameraScreenNail(this.activity, this);
        }
        return this.screenNail;
    }

    @Override
    public void releaseScreenNail() {
        this.screenNail = null;
    }

    @Override
    public boolean isCameraCapturing() {
        // True only when the activity is a CameraActivity whose photo module is a PhotoModule that
        // reports it is capturing; a null module fails the instanceof check.
        return (this.activity instanceof CameraActivity) && (((CameraActivity) this.activity).photoModule instanceof PhotoModule) && ((CameraActivity) this.activity).photoModule.isCapturing();
    }

    public ScreenNail getScreenNail() {
        return this.screenNail;
    }

    @Override
    public boolean onTap(int i, int i2) {
        return this.activity.onSingleTapUp(i, i2);
    }

    @Override
    public void onFullScreenChanged(boolean z) {
        this.activity.onFullScreenChanged(z);
    }

    @Override
    public void requestRender() {
        this.activity.renderContext.getRootView().requestRenderForced();
    }

    @Override
    public void onPreviewCopied() {
        this.activity.onPreviewCopied();
    }

    @Override
    public void onCaptureCopied() {
        this.activity.onCaptureCopied();
    }

    @Override
    public void setCallback(BridgeCallback bridgeCallback) {
        // Only one callback is held: a later call replaces the earlier one, and null stops
        // notifications.
        this.listener = bridgeCallback;
    }

    @Override
    public boolean isFullScreen() {
        return this.activity.isFullScreen();
    }

    @Override
    public boolean isStaticPreview() {
        return !ApiHelper.HAS_SURFACE_TEXTURE;
    }

    /**
     * Both notify methods do nothing until setCallback has supplied a listener.
     */
    final void notifyStateChanged(boolean z) {
        if (this.listener != null) {
            this.listener.onStateChanged(z);
        }
    }

    final void notifyRefresh() {
        if (this.listener != null) {
            this.listener.onRefresh();
        }
    }

    @Override
    public void onPreviewStarted() {
        this.activity.onPreviewStarted();
    }

    @Override
    public void onPreviewStopped() {
        this.activity.onPreviewStopped();
    }
}
