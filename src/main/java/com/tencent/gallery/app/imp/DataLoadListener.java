/*
 * Updates PhotoPage's loading state, slot view, shown item and overlay as loading and slot
 * contents change.
 */
package com.tencent.gallery.app.imp;

import android.os.SystemClock;

import com.tencent.gallery.app.LoadingCallbacks;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaObject;

class DataLoadListener implements LoadingCallbacks {
	final PhotoPage page;
	DataLoadListener(PhotoPage page){
		this.page = page;
	}
	@Override
	public void onLoadingChanged(int state, MediaObject item) {
		int oldState = page.loadingState;
		page.loadingState = state;
		// With the secondary view enabled, transitions act as follows: 0 to a positive state shows
		// the slot view; 2 to 1 schedules an update due 300 ms from now; 1 or more back to 0
		// pauses loading.
		if (page.secondaryEnabled) {
			if (page.loadingState > 0) {
				page.loadPaused = false;
			}

			if (oldState == 0 && page.loadingState > 0 && !page.slotView.isShowing()) {
				page.slotView.setShowing(true);
				page.slotView.invalidate(true);
			} else if (oldState == 2 && page.loadingState == 1) {
				page.updateDeadline = SystemClock.uptimeMillis() + 300L;
				page.slotView.scheduleUpdate();
			} else if (oldState >= 1 && page.loadingState == 0) {
				page.slotView.invalidate(true);
				page.loadPaused = true;
			}
		}

		// While loading is paused the shown item is left alone, but the overlay is still updated.
		if (!page.loadPaused) {
			if (item != null) {
				MediaItem mediaItem = page.dataManager.getItem(0);
				if (mediaItem != null) {
					page.showItem(mediaItem);
				}
			}
			page.refreshCurrentItem();
		}

		page.updateOverlay();
	}

	@Override
	public void onSlotChanged(boolean reload) {
		if (page.dataManager.isEmpty()) {
			if (page.skipLoading) {
				return;
			}
		} else {
			// needsReload is one-shot. It is cleared, the data manager moves to index 1 (secondary
			// view) or 0, and the switch is posted to the main handler.
			if (page.needsReload) {
				page.needsReload = false;
				MediaItem mediaItem = null;
				if (page.secondaryEnabled) {
					page.dataManager.moveTo(1);
					mediaItem = page.dataManager.getItem(1);
				} else {
					page.dataManager.moveTo(0);
					mediaItem = page.dataManager.getItem(0);
				}

				page.hideOverlay();
				page.mainHandler.post(new SwitchItemTask(this, mediaItem));
			} else {
				MediaItem mediaItem = page.dataManager.getItem(0);
				if (mediaItem != null) {
					page.showItem(mediaItem);
				}
			}
		}
	}

	@Override
	public void onIdle() {
	}
}
