package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.zebra.watermark.LayoutBounds;

/**
 * The image view of a watermark element. It keeps the bitmap drawable it shows (drawable, read
 * when the watermark is burnt into a photo) and the element's key and bounds; needInvalidate
 * marks it for the next redraw of its watermark layout.
 */
public class PowerImageView extends ImageView {

    public BitmapDrawable drawable;
    public String elementKey;
    public String keyName;
    public LayoutBounds layoutBounds;
    /** A helper image (a button or shadow) rather than watermark content. */
    public boolean isAuxiliary;
    public boolean clickable;
    public boolean needInvalidate;

    public PowerImageView(Context context) {
        super(context);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        // Only bitmap drawables are kept; any other kind leaves drawable null.
        drawable = d instanceof BitmapDrawable ? (BitmapDrawable) d : null;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The drawable loaded from the resource is read back so that drawable matches what is
        // shown.
        Drawable d = getDrawable();
        drawable = d instanceof BitmapDrawable ? (BitmapDrawable) d : null;
    }

    /** Applies changed layout params or padding and redraws. */
    public void updateLayout() {
        needInvalidate = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared on every draw, so needInvalidate stays set only until the view has been redrawn.
        needInvalidate = false;
        super.onDraw(canvas);
    }
}
