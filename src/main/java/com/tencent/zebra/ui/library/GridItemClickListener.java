/*
 * Shared click handler for grid cells. A cell click opens the update dialog when
 * WatermarkUtils.isWithinLimit rejects the item, and otherwise hands the item to the activity.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.watermark.WatermarkUtils;

class GridItemClickListener implements View.OnClickListener {

    final LibraryPagerFragment gallery;

    GridItemClickListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.gallery_grid_item_container:
            // The cell's tag is the ItemViewHolder that GridAdapter set.
            ItemViewHolder itemviewtag = (ItemViewHolder) view.getTag();
            if (!WatermarkUtils.isWithinLimit(itemviewtag.item)) {
                gallery.showUpdateDialog();
            } else {
                gallery.activity.onItemChosen(itemviewtag.item);
            }
            break;

        case R.id.gallery_grid_item_download_btn:
            if (view.getTag() instanceof View)
                ((View) view.getTag()).performClick();
            break;
        }
    }
}
