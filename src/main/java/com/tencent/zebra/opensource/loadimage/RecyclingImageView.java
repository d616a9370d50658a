/*
 * Pairs each drawable change with display-count updates. The new drawable is counted as shown and
 * the replaced one is released. Detaching from the window clears the image, so a view that leaves
 * the screen releases its drawable. Layer drawables are walked recursively so that
 * ReusableDrawables nested inside them are counted as well.
 */
package com.tencent.zebra.opensource.loadimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells a ReusableDrawable when it starts and stops showing it, so the bitmap
 * can be recycled once nothing shows or caches it.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Captured before super replaces it; afterwards getDrawable would return the new drawable.
        final Drawable previous = getDrawable();
        super.setImageDrawable(drawable);
        // The new drawable is counted before the old one is released. Re-setting the same drawable
        // therefore goes up and then down, and never reaches zero in between, which would trigger
        // a recycle.
        notifyDrawable(drawable, true);
        notifyDrawable(previous, false);
    }

    @Override
    public void setImageResource(int resId) {
        final Drawable previous = getDrawable();
        super.setImageResource(resId);
        // A resource drawable is not counted as displayed; only the replaced drawable is released.
        notifyDrawable(previous, false);
    }

    private static void notifyDrawable(Drawable drawable, boolean displayed) {
        if (drawable instanceof ReusableDrawable) {
            ((ReusableDrawable) drawable).setDisplayed(displayed);
        } else if (drawable instanceof android.graphics.drawable.LayerDrawable) {
            android.graphics.drawable.LayerDrawable layers = (android.graphics.drawable.LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                notifyDrawable(layers.getDrawable(i), displayed);
            }
        }
    }
}
