package com.tencent.gallery.data;

import com.tencent.gallery.app.GalleryCallbacks;
import com.tencent.gallery.app.LoadingCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a gallery screen shows and the current one. Items are given with setItems; getItem
 * takes an offset from the current item. A LoadingCallbacks hears of loading and of the items
 * changing. While paused, changes are kept and told on resume.
 */
public class SceneManager {
    private final List<MediaItem> items = new ArrayList<MediaItem>();
    private int current;
    /**
     * Starts paused, so items set before the first resume are told on resume.
     */
    private boolean paused = true;
    private boolean changedWhilePaused;
    private LoadingCallbacks loadingCallbacks;

    public SceneManager(GalleryCallbacks host) {
        // The host is the screen that shows the items; nothing more is needed from it here.
    }

    public void init() {
        // Clears the items without telling the callbacks.
        items.clear();
        current = 0;
    }

    public void setLoadingCallbacks(LoadingCallbacks callbacks) {
        this.loadingCallbacks = callbacks;
    }

    public synchronized void setItems(List<MediaItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Keeps current inside the new list: current 5 with 3 items gives 2, and an empty list
        // gives max(0, -1) = 0.
        current = Math.max(0, Math.min(current, items.size() - 1));
        if (paused) {
            // Any number of changes while paused become one notice on resume.
            changedWhilePaused = true;
        } else {
            notifyChanged();
        }
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    /** The item at offset from the current one, or null outside the list. */
    public synchronized MediaItem getItem(int offset) {
        int index = current + offset;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public synchronized void moveTo(int index) {
        if (index >= 0 && index < items.size()) {
            current = index;
        }
    }

    /** Moves the current item by offset, staying inside the list. */
    public synchronized void moveBy(int offset) {
        // With 4 items and current 2, moveBy(5) gives 3 and moveBy(-9) gives 0. On an empty list
        // moveTo(0) is out of range and ignored.
        moveTo(Math.max(0, Math.min(current + offset, items.size() - 1)));
    }

    public synchronized void resume() {
        paused = false;
        if (changedWhilePaused) {
            changedWhilePaused = false;
            notifyChanged();
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    /**
     * Runs inside the synchronized callers, so the callbacks run holding this object's lock. The
     * order is loading 1, slots changed, loading 0, then idle.
     */
    private void notifyChanged() {
        if (loadingCallbacks != null) {
            loadingCallbacks.onLoadingChanged(1, getItem(0));
            // Always asks for the current item to be shown again.
            loadingCallbacks.onSlotChanged(true);
            loadingCallbacks.onLoadingChanged(0, getItem(0));
            loadingCallbacks.onIdle();
        }
    }
}
