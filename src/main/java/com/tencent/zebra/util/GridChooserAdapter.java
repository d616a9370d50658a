/*
 * Adapter for a grid of ExtraConfig choices shown in a TitleDialog with a fixed column count.
 * getCount pads the list to whole rows, and getItem returns null for the pad cells, which getView
 * draws blank. For real items, getView loads the image from a local path or else from the resource
 * server, showing title-bar progress through chooserHelper. It marks the item whose id equals
 * selectedId. Each cell's background is picked from its place in the grid, so edges and corners of
 * the block get their own drawables.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.opensource.loadimage.RecyclingImageView;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.util.List;

class GridChooserAdapter extends BaseAdapter {
    /**
     * Real entries only; pad cells beyond items.size() are never stored.
     */
    private final List<ExtraConfig> items;
    /**
     * Cells per row; the constructor takes it from the parameter named rowCount.
     */
    private final int columns;
    private final String selectedId;

    final Context context;
    final ImageLoader imageLoader;
    final TitleDialog dialog;
    final CounterHolder chooserHelper;
    
    /**
     * Used for inflation, colors and the selected-marker drawable, while context goes to
     * WatermarkUtils.resolveFilePath.
     */
    private final Context inflateContext;

    public GridChooserAdapter(
            Context inflateCtx, List allItems, int rowCount, String selected,
            Context appContext, ImageLoader loader, TitleDialog titleDialog,
            CounterHolder holder) {
        super();
        context = appContext;
        imageLoader = loader;
        dialog = titleDialog;
        chooserHelper = holder;

        inflateContext = inflateCtx;
        items = allItems;
        columns = rowCount;
        selectedId = selected;
    }

    @Override
    public int getCount() {
        // Example: 7 items in 3 columns gives 7 % 3 = 1, so 3 - 1 = 2 pad cells are added for a
        // count of 9; 6 items stay 6.
        int size = items.size();
        if (size == 0) {
            size = 0;
        } else if (size % columns != 0) {
            // Pad up to a whole number of rows
            size += columns - size % columns;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Pad positions return null, which getView treats as an empty cell.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        View view = convertView;
        ChooserViewHolder holder;
        // A new cell inflates the grid item layout and caches its image and label views in the
        // tag; recycled cells reuse the cached views.
        if (convertView == null) {
            inflater = LayoutInflater.from(inflateContext);
            view = inflater.inflate(R.layout.wm_chooser_grid_item, null);
            holder = new ChooserViewHolder(this);
            holder.icon = (RecyclingImageView) view
                    .findViewById(R.id.image);
            holder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
        } else {
            holder = (ChooserViewHolder) convertView.getTag();
        }

        ExtraConfig dcmp = (ExtraConfig) getItem(position);
        FrameLayout itemView = (FrameLayout) view;

        boolean isEmptyItem = dcmp == null;
        boolean isSelected = false;

        // An item is selected only when its id is non-empty and equals selectedId. A null
        // selectedId never matches.
        if (!isEmptyItem && !TextUtils.isEmpty(dcmp.getId())) {
            isSelected = dcmp.getId().equals(selectedId);
        }
        
        // Single row: the first cell, the last cell and any cell between each get their own
        // background. With 3 columns and 2 items the count pads to 3, so position 2 is an empty
        // last cell.
        if (getCount() == columns) {
            if (position == 0) {
                int resource = isEmptyItem ? R.drawable.grid_s_1_bg_normal
                        : R.drawable.grid_s_1_bg;
                view.setBackgroundResource(resource);
            } else if (position == columns - 1) {
                int resource = isEmptyItem ? R.drawable.grid_s_3_bg_normal
                        : R.drawable.grid_s_3_bg;
                view.setBackgroundResource(resource);
            } else {
                int resource = isEmptyItem ? R.drawable.grid_s_2_bg_normal
                        : R.drawable.grid_s_2_bg;
                view.setBackgroundResource(resource);
            }
        } else {
            // Several rows: the checks run top row first, then bottom row, then left and right
            // edges, and the first match wins, so corners take their row's drawable.
            if (position == 0) {
                int resource = isEmptyItem ? R.drawable.grid_1_1_bg_normal
                        : R.drawable.grid_1_1_bg;
                view.setBackgroundResource(resource);
            } else if (position < columns - 1) {
                int resource = isEmptyItem ? R.drawable.grid_1_2_bg_normal
                        : R.drawable.grid_1_2_bg;
                view.setBackgroundResource(resource);
            } else if (position == columns - 1) {
                int resource = isEmptyItem ? R.drawable.grid_1_3_bg_normal
                        : R.drawable.grid_1_3_bg;
                view.setBackgroundResource(resource);
            } else if (position == getCount() - columns) {
                int resource = isEmptyItem ? R.drawable.grid_3_1_bg_normal
                        : R.drawable.grid_3_1_bg;
                view.setBackgroundResource(resource);
            } else if ((position > getCount() - columns)
                    && (position == getCount() - 2)) {
                int resource = isEmptyItem ? R.drawable.grid_3_2_bg_normal
                        : R.drawable.grid_3_2_bg;
                view.setBackgroundResource(resource);
            } else if (position == getCount() - 1) {
                int resource = isEmptyItem ? R.drawable.grid_3_3_bg_normal
                        : R.drawable.grid_3_3_bg;
                view.setBackgroundResource(resource);
            } else if (position % columns == 0) {
                int resource = isEmptyItem ? R.drawable.grid_2_1_bg_normal
                        : R.drawable.grid_2_1_bg;
                view.setBackgroundResource(resource);
            } else if (position % columns == columns - 1) {
                int resource = isEmptyItem ? R.drawable.grid_2_3_bg_normal
                        : R.drawable.grid_2_3_bg;
                view.setBackgroundResource(resource);
            } else {
                // Empty interior cells get plain white instead of a drawable.
                if (isEmptyItem) {
                    view.setBackgroundColor(inflateContext.getResources().getColor(
                            android.R.color.white));
                } else {
                    view.setBackgroundResource(R.drawable.grid_2_2_bg);
                }
            }
        }

        if (!isEmptyItem) {
            // A non-empty local path lets the image load directly; otherwise it is fetched over
            // the network.
            String imgPath = WatermarkUtils.resolveFilePath(context, dcmp.getWatermarkId(),
                    dcmp.getImagePath());
            if (!TextUtils.isEmpty(imgPath)) {
                imageLoader.load(imgPath, holder.icon);
            } else {
                // The copy goes to GridImageLoadListener, whose callbacks arrive after this method
                // returns.
                ChooserViewHolder copy = holder.copy();
                
                // Title-bar progress starts before the request is issued, so it is visible while
                // the download runs.
                DialogUtils.checkTitlebarProgress(dialog.getTitleBar(),
                        chooserHelper, true);
                
                // Fetches RES_SERVER_URL plus the item's online path, passing the path
                // buildAppPath derives from the watermark id and image path as the loader's third
                // argument.
                imageLoader.load(AddressUtil.RES_SERVER_URL + "/" + dcmp.getOnlineUrl(),
                        holder.icon, WatermarkUtils.buildAppPath(
                                dcmp.getWatermarkId(), dcmp.getImagePath()),
                        new GridImageLoadListener(this, copy));
            }
            holder.label.setText(dcmp.getText());
            
            // The selected item gets the icon_selected drawable at its bottom-right corner; others
            // clear the foreground, since a recycled view may still carry it.
            if (isSelected) {
                itemView.setForeground(inflateContext.getResources().getDrawable(
                        R.drawable.icon_selected));
                itemView.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                itemView.setForeground(null);
            }
        } else {
            // Empty cells also reset image, label and foreground, so a recycled view shows nothing
            // of its earlier item.
            imageLoader.load(
                    "empty_image.png", holder.icon);
            holder.label.setText(null);
            itemView.setForeground(null);
        }
        return view;
    }
}
