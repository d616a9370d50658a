/*
 * onMeasure and onLayout share columnWidth and the same row rule: children go left to right and
 * wrap after columnCount of them. Measuring adds each row's tallest child plus itemSpacing between
 * rows. Layout moves its top down in the same way, so changing the rule in one place means
 * changing it in the other.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.zebra.StyleableIds;

/**
 * Lays its children out row by row in equal columns (StyleableIds.attrGroup17: itemSpacing,
 * columnCount, 2 columns by default); each row is as tall as its tallest child.
 */
public class CustomGridLayout extends ViewGroup {

    private final int columnCount;
    private final int itemSpacing;

    public CustomGridLayout(Context context) {
        this(context, null);
    }

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup17);
        itemSpacing = a.getDimensionPixelSize(0, 0);
        // Math.max keeps at least one column, so the divisions and modulos below never see 0.
        columnCount = Math.max(1, a.getInt(1, 2));
        a.recycle();
    }

    public void removeChild(View child) {
        removeView(child);
    }

    private int columnWidth(int width) {
        // Example: width 720, 20 padding on each side, spacing 10 and 3 columns give (720 - 40 -
        // 20) / 3 = 220. The max with 0 stops a negative cell when padding and spacing exceed the
        // width.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - itemSpacing * (columnCount - 1)) / columnCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(columnWidth(width), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The cell spec is EXACTLY, so a MATCH_PARENT child fills the cell and a WRAP_CONTENT
            // child is capped by it. A MATCH_PARENT height is measured as wrap content, because a
            // row's height is only known after its children are measured.
            child.measure(getChildMeasureSpec(cellSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the last child, and spacing goes only between
            // rows. For example, 5 children in 2 columns give 3 rows and 2 spacings.
            if (i % columnCount == columnCount - 1 || i == count - 1) {
                height += rowHeight + (i == count - 1 ? 0 : itemSpacing);
                rowHeight = 0;
            }
        }
        // resolveSize lets an EXACTLY spec replace the summed height and an AT_MOST spec cap it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell width is computed again from the final width r - l, not from the measure pass.
        int cellWidth = columnWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int column = i % columnCount;
            int left = getPaddingLeft() + column * (cellWidth + itemSpacing);
            // Each child keeps its measured width from its cell's left edge, so a narrower child
            // sits at the left of its cell rather than centred.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // top moves down only after a full row, so a short last row adds nothing, which
            // matches the measure pass.
            if (column == columnCount - 1) {
                top += rowHeight + itemSpacing;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
