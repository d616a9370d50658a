package com.tencent.gallery.data;

/**
 * Background work that can be paused when the screen goes away.
 */
public interface Pausable {
    /**
     * Called when the screen goes away.
     */
    void pause();
}
