package com.tencent.gallery.app;

/**
 * The page side of a ScreenNailBridge: the camera tells it of changes through these.
 */
public interface BridgeCallback {
    /** The page has opened. */
    void onOpened();

    /**
     * The page hears this as its state-change message (2).
     */
    void onStateChanged(boolean enabled);

    void onRefresh();
}
