package com.tencent.zebra.ui.library;

import android.view.View;

import com.tencent.zebra.data.database.WatermarkItem;

/**
 * Downloads the item captured when the listener was built, not the item read at click time.
 */
class DataItemClickListener implements View.OnClickListener {
    final LibraryPagerFragment owner;
    final WatermarkItem item;

    DataItemClickListener(LibraryPagerFragment libraryPagerFragment, WatermarkItem watermarkItem) {
        this.owner = libraryPagerFragment;
        this.item = watermarkItem;
    }

    @Override
    public void onClick(View view) {
        this.owner.downloadItem(this.item);
    }
}
