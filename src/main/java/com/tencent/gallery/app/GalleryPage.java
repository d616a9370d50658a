package com.tencent.gallery.app;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gallery.data.DataChangeListener;
import com.tencent.gallery.data.MediaItem;

/**
 * One page of a gallery screen, kept on the StateController's stack. Only the top page is
 * resumed; pageCallback hears when it has opened (message 1) and when its state changes
 * (message 2); listener hears of data changes.
 */
public class GalleryPage {
    public BridgeCallback pageCallback;
    public DataChangeListener listener;

    private boolean resumed;
    private MediaItem regionItem;

    protected void onCreate(Bundle data) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the page handled back itself. */
    protected boolean onBackPressed() {
        return false;
    }

    /** Reads the page's data again. */
    public void reload() {
    }

    /** The item whose full-size regions are being decoded; decoding others stops. */
    public void setRegionItem(MediaItem item) {
        regionItem = item;
    }

    /** True when decoding the regions of item is no longer wanted. */
    public boolean isRegionStopped(MediaItem item) {
        // Compares by reference. A paused page stops region decoding for every item.
        return !resumed || item != regionItem;
    }

    /**
     * The flag is set before onResume, so the subclass already counts as resumed.
     */
    final void resume() {
        resumed = true;
        onResume();
    }

    final void pause() {
        // The flag is cleared before onPause, so region decoding sees the stop at once.
        resumed = false;
        onPause();
    }
}
