package com.tencent.gallery.app;

import com.tencent.gallery.data.MediaObject;

/**
 * Told by a SceneManager how loading goes: state 0 idle, 1 loading, 2 loading the first items.
 */
public interface LoadingCallbacks {
    void onLoadingChanged(int state, MediaObject item);

    /** The items changed; reload asks for the current one to be shown again. */
    void onSlotChanged(boolean reload);

    /**
     * Comes last after a change, once loading is back in state 0.
     */
    void onIdle();
}
