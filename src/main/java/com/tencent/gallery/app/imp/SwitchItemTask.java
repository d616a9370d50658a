package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaItem;

/**
 * Shows the item the data listener moved to, once the overlay has been hidden.
 */
class SwitchItemTask implements Runnable {
    final DataLoadListener listener;
    private final MediaItem item;

    SwitchItemTask(DataLoadListener listener, MediaItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // A null item leaves the current photo as it is.
        if (item != null) {
            listener.page.showItem(item);
        }
    }
}
