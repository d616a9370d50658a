package com.tencent.gallery.app;

import com.tencent.gallery.ui.ScreenNail;

/**
 * Connects a gallery page with the camera: the page shows the camera's ScreenNail in its first
 * slot and passes taps and full-screen changes on; the camera asks for frames and tells the page
 * (through a BridgeCallback) when its state changes.
 */
public abstract class ScreenNailBridge {
    public abstract ScreenNail obtainScreenNail();

    public abstract void releaseScreenNail();

    public abstract boolean isCameraCapturing();

    public abstract boolean onTap(int x, int y);

    public abstract void onFullScreenChanged(boolean fullScreen);

    public abstract void requestRender();

    public abstract void onPreviewCopied();

    public abstract void onCaptureCopied();

    /**
     * The camera uses this callback to tell the page of state changes.
     */
    public abstract void setCallback(BridgeCallback callback);

    public abstract boolean isFullScreen();

    public abstract boolean isStaticPreview();

    public abstract void onPreviewStarted();

    public abstract void onPreviewStopped();
}
