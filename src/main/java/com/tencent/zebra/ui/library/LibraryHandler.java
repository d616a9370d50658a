/*
 * Message handler for a library page that runs on the looper of the thread creating it and
 * dispatches on message.what. Code 11 clears the overlay foreground of the item whose id is in obj
 * and drops that id from shownToastIds; 19 downloads pendingItem; 20 binds the detail view to a
 * WatermarkItem in obj.
 */
package com.tencent.zebra.ui.library;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.zebra.data.database.WatermarkItem;

import java.lang.ref.SoftReference;

class LibraryHandler extends Handler {
    final LibraryPagerFragment owner;

    LibraryHandler(LibraryPagerFragment libraryPagerFragment) {
        this.owner = libraryPagerFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 11:
                String str = (String) message.obj;
                if (!TextUtils.isEmpty(str)) {
                    // Holders are held softly and may already be gone; a missing reference, holder
                    // or overlay skips the whole step.
                    SoftReference softReference = (SoftReference) this.owner.holders.get(str);
                    if (softReference != null) {
                        ItemViewHolder itemViewHolder = (ItemViewHolder) softReference.get();
                        if (!(itemViewHolder == null || itemViewHolder.overlayFrame == null)) {
                            itemViewHolder.overlayFrame.setForeground(null);
                            if (this.owner.shownToastIds != null && this.owner.shownToastIds.contains(str)) {
                                this.owner.shownToastIds.remove(str);
                            }
                        }
                    }
                }
                break;
            case 19:
                // pendingItem is read when the message runs, not when it was sent.
                this.owner.downloadItem(this.owner.pendingItem);
                break;
            case 20:
                if (message.obj instanceof WatermarkItem) {
                    this.owner.bindDetail((WatermarkItem) message.obj);
                }
                break;
            default:
                break;
        }
    }
}
