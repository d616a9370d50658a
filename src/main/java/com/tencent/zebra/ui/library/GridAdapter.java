/*
 * Binds a list of WatermarkItems to grid cells for LibraryPagerFragment and reuses cells through
 * an ItemViewHolder stored as each cell's tag. Each bind sets a foreground badge from the new flag
 * and mask bit 2, and a toast marker for sids in gallery.shownToastIds. It then sets the download
 * button and progress bar from DownloadManager's status, loads the thumbnail and records the
 * holder under the item's sid in gallery.holders. Clicks on a cell and on its button go to the
 * fragment's shared listeners.
 */
package com.tencent.zebra.ui.library;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.mgr.DownloadManager;
import com.tencent.zebra.opensource.loadimage.RecyclingImageView;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

class GridAdapter extends BaseAdapter {

    private final String logTag = GridAdapter.class.getSimpleName();
    /**
     * Filled only by setItems, which drops null entries.
     */
    private List<WatermarkItem> items;
    final LibraryPagerFragment gallery;

    GridAdapter(LibraryPagerFragment fragment) {

        super();
        gallery = fragment;
        items = new ArrayList<WatermarkItem>();
    }

    /**
     * Replaces the contents in place without notifying the grid, so callers must call
     * notifyDataSetChanged for it to redraw; a null list throws.
     */
    public void setItems(ArrayList<WatermarkItem> arraylist) {
        
        items.clear();
        for (WatermarkItem watermarkitem : arraylist)
        {
            if(watermarkitem != null)
            {
                items.add(watermarkitem);
            }
        }
        
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever setItems reorders the list.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ItemViewHolder itemviewholder;
        long l = System.currentTimeMillis();
        WatermarkItem watermarkitem = (WatermarkItem) getItem(i);
        if (watermarkitem == null) {
            return view;
        }
        String s = watermarkitem.getSid();
        // A new cell is inflated and its child views are looked up once; a recycled cell gets its
        // holder back from the tag.
        if (view == null) {
            view = gallery.inflater.inflate(R.layout.library_item_grid, null);
            itemviewholder = new ItemViewHolder();
            if (view != null) {
                itemviewholder.container = (FrameLayout) view.findViewById(R.id.gallery_grid_item_container);
                itemviewholder.overlayFrame = (FrameLayout) view.findViewById(R.id.gallery_grid_item_thumbnail_container);
                itemviewholder.progressBar = (ProgressBar) view.findViewById(R.id.gallery_grid_item_progress);
                itemviewholder.actionButton = (ImageButton) view.findViewById(R.id.gallery_grid_item_download_btn);
                // The button's tag is its own cell, so GridItemClickListener can forward a button
                // click as a click on the whole cell.
                itemviewholder.actionButton.setTag(view);
                itemviewholder.thumbnail = (RecyclingImageView) view.findViewById(R.id.gallery_grid_item_thumbnail);
                android.view.ViewGroup.LayoutParams layoutparams = itemviewholder.thumbnail.getLayoutParams();
                if (layoutparams != null) {
                    // Thumbnail size comes from the fragment's detailWidth and detailHeight and is
                    // applied only when a cell is inflated.
                    layoutparams.height = gallery.detailHeight;
                    layoutparams.width = gallery.detailWidth;
                    itemviewholder.thumbnail.setLayoutParams(layoutparams);
                }
                view.setOnClickListener(gallery.clickListener);
                view.setOnLongClickListener(gallery.longClickListener);
                view.setTag(itemviewholder);
            }
        } else {
            itemviewholder = (ItemViewHolder) view.getTag();
        }
        // The item is replaced on every bind, so a recycled cell's click acts on the item now
        // shown.
        itemviewholder.item = watermarkitem;
        itemviewholder.actionButton.setOnClickListener(gallery.clickListener);
        boolean flag2;
        // Only bit 2 of the mask counts: mask 3 sets flag2, mask 4 does not.
        if((watermarkitem.getMask() & 2) == 2)
        {
        	
            flag2 = true;
        }
        else
        {
            flag2 = false;
        }

            // New and VIP gets the combined badge, new alone the new badge, VIP alone the diamond;
            // neither clears the foreground so a recycled cell drops its old badge.
            if(watermarkitem.isNewItem())
            {
                Drawable drawable;
                if(flag2)
                {
                    drawable = gallery.resources.getDrawable(R.drawable.new_and_vip_only);
                }
                else
                {
                    drawable = gallery.resources.getDrawable(R.drawable.new_mask);
                }
                itemviewholder.container.setForeground(drawable);
            } else {
                if(flag2) {   //VIP_ONLY的显示钻石 
                    itemviewholder.container.setForeground(gallery.resources.getDrawable(R.drawable.img_watermarkcamera_yellowdiamond)); 
                } else {
                    itemviewholder.container.setForeground(null);
                }
            }

        FrameLayout framelayout = itemviewholder.overlayFrame;
        if (framelayout != null && gallery.shownToastIds != null) {   //通知图标显示
        	// The marker is set or cleared on each bind, so a recycled cell never keeps another
        	// sid's marker.
        	if(gallery.shownToastIds.contains(s)){
        		framelayout.setForeground(gallery.resources.getDrawable(R.drawable.ic_downloaded_toast));
        	} else {
        		framelayout.setForeground(null);
        	}
        }
        // status is a negative state code, 0, or the download progress up to 100
        int j = DownloadManager.getInstance().getStatus(watermarkitem);
        // Status -4 or a local file hides both views. -2, -3 and -5 show the download
        // button; -1 and 0 show progress at 0; 1 to 99 show that progress; 100 or more hides both.
        // Other negatives keep the previous visibility.
        if (j == -4 || WatermarkUtils.hasLocalFile(watermarkitem)) {
            itemviewholder.actionButton.setVisibility(View.GONE);
            itemviewholder.progressBar.setVisibility(View.GONE);
        } else { 
            if (j != -2 && j != -3 && j != -5) {
                if (j == -1 || j == 0) {
                    itemviewholder.actionButton.setVisibility(View.INVISIBLE);
                    itemviewholder.progressBar.setVisibility(View.VISIBLE);
                    itemviewholder.progressBar.setProgress(0);
                } else if (j > 0 && j < 100) {
                    itemviewholder.actionButton.setVisibility(View.INVISIBLE);
                    itemviewholder.progressBar.setVisibility(View.VISIBLE);
                    // For example, status 42 shows the bar at 42 with the button hidden but still
                    // taking its space.
                    itemviewholder.progressBar.setProgress(j);
                } else if (j >= 100) {
                    itemviewholder.actionButton.setVisibility(View.INVISIBLE);
                    itemviewholder.progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                // The icon is set on each bind because a recycled cell's button may show another
                // image.
                itemviewholder.actionButton.setImageResource(R.drawable.btn_gallery_download_selector);
                itemviewholder.actionButton.setVisibility(View.VISIBLE);
                itemviewholder.progressBar.setVisibility(View.INVISIBLE);
            }
        }
        gallery.imageLoader.loadThumbnail(watermarkitem.getThumbUrl(), itemviewholder.thumbnail, 700);
        	if(!TextUtils.isEmpty(s)){
        		// gallery.holders maps each non-empty sid to the holder bound for it last; a later
        		// bind of the same sid overwrites the entry, and soft references let holders no
        		// longer in use be collected.
        		gallery.holders.put(s, new SoftReference<ItemViewHolder>(itemviewholder));
        	}
        return view;
    }

}
