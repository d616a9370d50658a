/*
 * Draws one outlined circle per adapter page in a row, plus a filled circle that slides between
 * them as the bound ViewPager scrolls. setViewPager makes this view the pager's page-change
 * listener; onPageScrolled and onPageSelected update currentPage and pageOffset, which onDraw
 * turns into the position of the fill. Every page event is also passed on to the listener given to
 * setOnPageChangeListener. onMeasure sizes the row from the same radius and page count that onDraw
 * uses, and currentPage survives state saving through SavedState.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.StyleableIds;

/**
 * A row of circles, one per page of the bound ViewPager, with the current page's circle filled
 * and following the scroll. Styled through StyleableIds.attrGroup04 (centered, strokeWidth,
 * fillColor, pageColor, radius, strokeColor).
 */
public class CirclePageIndicator extends View implements PageListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction; the spacing between circle centers is always three radii.
     */
    private final float radius;
    private final boolean centered;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int currentPage;
    /**
     * Fraction of the way from currentPage toward the next page, between 0 and 1 during a scroll.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // Attributes are read by index from StyleableIds.attrGroup04, with defStyle as the default
        // style; each index feeds centering, a paint, or the radius.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup04, defStyle, 0);
        centered = a.getBoolean(2, true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(a.getDimension(3, density));
        fillPaint.setColor(a.getColor(4, 0xFFFFFFFF));
        // Transparent by default, and in that case onDraw does not draw the page circles' fill at
        // all.
        pagePaint.setColor(a.getColor(5, 0x00000000));
        radius = a.getDimension(6, 3 * density);
        strokePaint.setColor(a.getColor(8, 0xFFDDDDDD));
        a.recycle();
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing; otherwise the old pager's listener is cleared
        // first.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        // An adapter is required because onDraw and onMeasure take the page count from it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /** Scrolls the pager to item. */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // currentPage is set here as well as by the page callbacks, and invalidate redraws the
        // fill.
        currentPage = item;
        invalidate();
    }

    /** Moves the pager to item at once, without scrolling. */
    public void jumpToItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item, false);
        currentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        final float spacing = radius * 3;
        // The center line sits one radius plus one stroke width below the top padding, which
        // matches the height onMeasure asks for.
        final float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth();
        float left = getPaddingLeft() + radius;
        if (centered) {
            // Centering shifts the row by half the unused width: with width 100, no padding,
            // radius 6 and 3 pages, the spacing is 18, the row spans 48, left is 6 + 26 = 32 and
            // the centers fall at 32, 50 and 68.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * spacing - 2 * radius) / 2.0f;
        }
        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius, pagePaint);
            }
            // The stroke is drawn half a stroke width inside radius, so its outer edge stays on
            // the circle's bound.
            canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
        }
        // The fill moves continuously; with page 1 and offset 0.5 in the example above it sits at
        // 32 + 1.5 * 18 = 59.
        canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // count circles of width 2r plus count-1 gaps of r equal the drawn span, plus 1 px for
        // rounding; radius 6 and 3 pages give 36 + 12 + 1 = 49.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * (radius + strokePaint.getStrokeWidth()) + 1);
        // resolveSize lets an exact parent size, or a smaller at-most limit, win over the desired
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores the scroll position so the fill follows the finger between pages.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Selection clears the offset so the fill rests on the chosen circle.
        pageOffset = 0;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Accepts only the SavedState this class produces; any other Parcelable makes the cast
        // throw.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // Only currentPage is saved; pageOffset and the pager binding are not.
        savedState.position = currentPage;
        return savedState;
    }
}
