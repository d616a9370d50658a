/*
 * Holds the views of one watermark grid cell and the item bound to them. It has no behaviour, and
 * its fields are filled in directly.
 */
package com.tencent.zebra.ui.library;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.opensource.loadimage.RecyclingImageView;

public class ItemViewHolder
{

    public ItemViewHolder()
    {
    }

    FrameLayout container;
    RecyclingImageView thumbnail;
    FrameLayout overlayFrame;
    ImageButton actionButton;
    ProgressBar progressBar;
    WatermarkItem item;
}
