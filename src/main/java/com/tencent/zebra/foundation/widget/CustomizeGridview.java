package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.tencent.zebra.StyleableIds;

/**
 * A GridView whose column and row spacing are set in pixels, with its columns from
 * StyleableIds.attrGroup17 (itemSpacing, columnCount; 3 columns by default).
 */
public class CustomizeGridview extends GridView {

    public CustomizeGridview(Context context) {
        this(context, null);
    }

    public CustomizeGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup17);
        int spacing = a.getDimensionPixelSize(0, 0);
        // Clamped to at least one column.
        setNumColumns(Math.max(1, a.getInt(1, 3)));
        a.recycle();
        // The same pixel spacing goes between columns and between rows.
        setColumnSpacing(spacing);
        setRowSpacing(spacing);
    }

    /**
     * In pixels; the same as setHorizontalSpacing.
     */
    public void setColumnSpacing(int spacing) {
        setHorizontalSpacing(spacing);
    }

    public void setRowSpacing(int spacing) {
        setVerticalSpacing(spacing);
    }
}
