/*
 * Retries loading a watermark item's detail image when the failure text is tapped. It reads the
 * pending item, image loader and detail layout from the fragment, swaps the text for the thumbnail
 * view, and downloads again, passing the text view to CoverLoadCallback.
 */
package com.tencent.zebra.ui.library;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.watermark.WatermarkUtils;

/**
 * Tapping the detail's failure text loads the detail image of the shown item again; an item
 * without a thumbnail url keeps the text.
 */
class ErrorRetryClickListener implements View.OnClickListener {
    final LibraryPagerFragment owner;

    ErrorRetryClickListener(LibraryPagerFragment libraryPagerFragment) {
        this.owner = libraryPagerFragment;
    }

    @Override
    public void onClick(View view) {
        WatermarkItem item = owner.pendingItem;
        // If any piece is missing, the failure text stays visible and can be tapped again.
        if (item == null || TextUtils.isEmpty(item.getThumbUrl()) || owner.imageLoader == null || owner.detailLayout == null) {
            return;
        }
        ImageView thumb = (ImageView) owner.detailLayout.findViewById(R.id.dialog_wm_detail_thumb);
        if (thumb == null) {
            return;
        }
        view.setVisibility(View.GONE);
        thumb.setVisibility(View.VISIBLE);
        // The file goes in the item's sid folder and is named after it: sid 12 gives
        // "12_detail.png".
        String savePath = WatermarkUtils.buildAppPath(item.getSid(), item.getSid() + "_detail.png");
        // The clicked view is cast to TextView, so this listener works only when attached to a
        // TextView.
        owner.imageLoader.loadImage(item.getThumbUrl(), thumb, savePath, new CoverLoadCallback(owner, thumb, (TextView) view));
    }
}
