/*
 * Keeps the shown photo, the overlay and the slideshow in step. showItem makes an item both the
 * current item and the region item, and records its uri in a set that every PhotoPage shares;
 * onUriLoaded acts only on uris still in that set. onPhotoReady chains the slideshow by posting
 * message 7 after SLIDESHOW_MS. Resume and pause only post messages 10 and 9 to mainHandler, so
 * the page's own handling of them is queued there in order.
 */
package com.tencent.gallery.app.imp;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.gallery.app.GalleryDelegate;
import com.tencent.gallery.app.GalleryPage;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.SceneManager;
import com.tencent.gallery.ui.SlotView;
import com.tencent.gallery.ui.TileImage;

import java.util.HashSet;
import java.util.Set;

/**
 * The page that shows one photo at a time, with a film strip (slotView) and an overlay of
 * controls that hides itself a while after it was shown. Its messages run on PhotoMessageHandler;
 * the items come from the screen's SceneManager through DataLoadListener.
 */
public class PhotoPage extends GalleryPage {
    private static final long OVERLAY_SHOW_MS = 3500;
    private static final long SLIDESHOW_MS = 3000;
    /** Uris of pictures being loaded; a failed load releases its uri. */
    private static final Set<Uri> pendingUris = new HashSet<Uri>();

    final GalleryDelegate delegate;
    final Handler mainHandler;
    final SlotView slotView = new SlotView();
    final SlotLayoutHandler rootPane;
    final SceneManager dataManager;
    TileImage photoPresenter;

    MediaItem pendingItem;
    MediaItem currentItem;
    int loadingState;
    boolean secondaryEnabled;
    boolean loadPaused;
    boolean skipLoading;
    boolean needsReload;
    long updateDeadline;
    long hideDeadline;
    boolean hideScheduled;
    long showDeadline;
    boolean showScheduled;
    boolean overlayShown;
    boolean slideshow;

    public PhotoPage(GalleryDelegate delegate) {
        this.delegate = delegate;
        this.mainHandler = new PhotoMessageHandler(this, delegate.getRootView());
        this.rootPane = new SlotLayoutHandler(this);
        this.dataManager = delegate.getSceneManager();
    }

    @Override
    protected void onCreate(Bundle data) {
        photoPresenter = new TileImage();
        needsReload = true;
        // SceneManager holds changes back while it is paused and reports them to this listener on
        // resume.
        dataManager.setLoadingCallbacks(new DataLoadListener(this));
    }

    @Override
    protected void onResume() {
        mainHandler.sendEmptyMessage(10);
    }

    @Override
    protected void onPause() {
        mainHandler.sendEmptyMessage(9);
        // Removing message 7 means no further photo is chosen while the page is away.
        stopSlideshow();
    }

    /** Makes item the current photo; its full-size picture is decoded again. */
    void showItem(MediaItem item) {
        // A null item leaves the current photo as it is.
        if (item == null) {
            return;
        }
        currentItem = item;
        // Once this is set, isRegionStopped is true for the previous item, so its region decoding
        // can stop.
        setRegionItem(item);
        if (item.getContentUri() != null) {
            // The uri stays pending until onUriLoaded or releaseUri removes it; adding the same
            // uri twice keeps one entry.
            synchronized (pendingUris) {
                pendingUris.add(item.getContentUri());
            }
        }
        if (photoPresenter != null) {
            photoPresenter.refresh();
        }
        slotView.invalidate(false);
    }

    void refreshCurrentItem() {
        MediaItem item = dataManager.getItem(0);
        // Offset 0 is SceneManager's current item. It is shown only when it differs from the one
        // on screen, so a repeated load does not decode it again.
        if (item != null && item != currentItem) {
            showItem(item);
        }
    }

    /** Shows the overlay while loading; once loaded it hides after a while. */
    void updateOverlay() {
        // While loadingState is positive the overlay stays up. After that, one hide is scheduled,
        // and hideScheduled blocks a second while it waits; loading ending at uptime 10000 gives
        // hideDeadline 13500.
        if (loadingState > 0) {
            showNow();
        } else if (overlayShown && !hideScheduled) {
            hideScheduled = true;
            hideDeadline = SystemClock.uptimeMillis() + OVERLAY_SHOW_MS;
            mainHandler.sendEmptyMessageDelayed(14, OVERLAY_SHOW_MS);
        }
    }

    void hideOverlay() {
        hideNow();
    }

    void hideNow() {
        overlayShown = false;
        slotView.setShowing(false);
    }

    void showNow() {
        overlayShown = true;
        slotView.setShowing(true);
    }

    void resetLoading() {
        loadingState = 0;
        loadPaused = false;
        pendingItem = null;
    }

    static void releaseUri(Uri uri) {
        synchronized (pendingUris) {
            pendingUris.remove(uri);
        }
    }

    void onUriLoaded(Uri uri) {
        synchronized (pendingUris) {
            // A uri counts only while it is pending, so a second report of the same uri returns
            // here.
            if (!pendingUris.contains(uri)) {
                return;
            }
            pendingUris.remove(uri);
        }
        // This runs outside the lock, so the shared set is not held while the page updates.
        refreshCurrentItem();
    }

    void onPhotoReady(boolean loadFail) {
        if (photoPresenter != null && !loadFail) {
            photoPresenter.notifyReady();
        }
        // The next step is scheduled even when the load failed, so one bad picture does not stop
        // the slideshow.
        if (slideshow) {
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(7), SLIDESHOW_MS);
        }
    }

    /** Moves to the next photo (and on, every few seconds, until stopSlideshow). */
    void startSlideshow() {
        slideshow = true;
        // A step already queued is dropped first, so two steps never run at once.
        mainHandler.removeMessages(7);
        // Offset 1 is the item after the current one; at the end of the list it is null and the
        // slideshow ends.
        MediaItem next = dataManager.getItem(1);
        if (next != null) {
            // Moving SceneManager's current item keeps its getItem(0) equal to next.
            dataManager.moveBy(1);
            showItem(next);
            pendingItem = next;
            mainHandler.sendMessage(mainHandler.obtainMessage(16, 0, 0, next));
        } else {
            slideshow = false;
        }
    }

    void stopSlideshow() {
        slideshow = false;
        mainHandler.removeMessages(7);
    }
}
