/*
 * Carries out PhotoPage's message codes: showing or hiding bars and the overlay, switching items,
 * changing slot view mode, handling load results and controlling the slideshow.
 */
package com.tencent.gallery.app.imp;

import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.ui.GLHandler;
import com.tencent.gallery.ui.GLRoot;

class PhotoMessageHandler extends GLHandler {
	final PhotoPage page;

	PhotoMessageHandler(PhotoPage page, GLRoot root) {
		super(root);
		this.page = page;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 12: {
			page.hideNow();
			break;
		}
		case 14: {
			// Polls hideDeadline. For example, a deadline 200 ms away sends code 14 again after
			// 200 ms, and the next run hides the bars.
			long delay = page.hideDeadline - SystemClock.uptimeMillis();
			// It's time to hide bars
			if (delay <= 0) {
				page.hideScheduled = false;
				page.hideNow();
			} else { // deadline not reached yet, check again later
				page.mainHandler.sendEmptyMessageDelayed(14, delay);
			}
			break;
		}
		case 13: {
			page.showNow();
			break;
		}
		case 1: {
			break;
		}
		case 17: {
			// Same polling as code 14, but using showDeadline and ending by hiding the overlay.
			long delay = page.showDeadline - SystemClock.uptimeMillis();
			// It's time to hide the overlay
			if (delay <= 0) {
				page.showScheduled = false;
				page.hideOverlay();
			} else { // deadline not reached yet, check again later
				page.mainHandler.sendEmptyMessageDelayed(17, delay);
			}
			break;
		}
		case 11: {
			// The pending item is taken once and cleared before it is shown.
			MediaItem mediaItem = page.pendingItem;
			page.pendingItem = null;
			page.showItem(mediaItem);
			break;
		}
		case 9: {
			page.slotView.enabled = false;
			page.loadPaused = false;
			if (page.slotView.isShowing() && page.photoPresenter != null) {
				page.slotView.setShowing(false);
			}

			// With no presenter, loading restarts and the slot view switches to mode 1; otherwise
			// the current item is refreshed and item 0 is shown.
			if (page.photoPresenter == null) {
				page.resetLoading();
				page.slotView.setMode(1);
			} else {
				page.refreshCurrentItem();
				page.showItem(page.dataManager.getItem(0));
				page.photoPresenter.refresh();
			}
			break;
		}
		case 10: {
			page.slotView.enabled = true;
			// The slot view is shown only for a pending item whose flags have bit 0x8000 set.
			if (!page.slotView.isShowing() && page.pendingItem != null && (page.pendingItem.getFlags()&0x8000)!=0) {
				page.slotView.setShowing(true);
			}
			if (page.photoPresenter != null) {
				page.photoPresenter.notifyReady();
			}
			break;
		}
		case 15:
			// Results are matched by identity against pendingItem, so results for an item that is
			// no longer pending are dropped. A nonzero arg1 means the load failed, and then the
			// URI is released before onUriLoaded.
			if (page.pendingItem == message.obj) {
				boolean loadFail = (message.arg1 != 0);
				Uri uri = page.pendingItem.getContentUri();
				if (loadFail) {
					PhotoPage.releaseUri(uri);
				}
				page.onUriLoaded(uri);
			}
			break;
		case 5:
			page.refreshCurrentItem();
			break;
		case 6:
			page.delegate.getRootView().unfreeze();
			break;
		case 7:
			page.startSlideshow();
			break;
		case 4:
			page.photoPresenter.setEnabled(message.arg1 == 1);
			break;
		case 16:
			if (page.pendingItem == message.obj) {
				boolean loadFail = (message.arg1 != 0);
				page.onPhotoReady(loadFail);
			}
			break;
		case 18: {
			if (message.arg1 == 1) {
				page.startSlideshow();
			} else {
				page.stopSlideshow();
			}
			break;
		}
		default:
			throw new AssertionError(message.what);
		}
	}
}
