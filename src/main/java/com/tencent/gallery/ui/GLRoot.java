package com.tencent.gallery.ui;

/**
 * The view that renders the GL pages. Page state is changed only while holding the render lock,
 * so the render thread never draws a half-changed page.
 */
public interface GLRoot {
    /**
     * Reentrant in GLRootView; each lock call needs its own unlock on that thread.
     */
    void lockRenderThread();

    void unlockRenderThread();

    /** Asks for a frame even if nothing is marked as changed. */
    void requestRenderForced();

    /** Lets rendering go on after a freeze. */
    void unfreeze();
}
