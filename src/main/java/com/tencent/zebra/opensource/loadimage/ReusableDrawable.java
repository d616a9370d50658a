package com.tencent.zebra.opensource.loadimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that counts the caches holding it (setInUse) and the RecyclingImageViews showing
 * it (setDisplayed). Once it has been shown and neither holds it any longer, its bitmap is
 * recycled.
 */
public class ReusableDrawable extends BitmapDrawable {

    private int cacheRefCount;
    private int displayRefCount;
    private boolean hasBeenDisplayed;

    public ReusableDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setInUse(boolean inUse) {
        synchronized (this) {
            // Releases stop at zero.
            cacheRefCount += inUse ? 1 : (cacheRefCount > 0 ? -1 : 0);
        }
        checkState();
    }

    public void setDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else if (displayRefCount > 0) {
                displayRefCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // hasBeenDisplayed keeps a new bitmap alive until a view first shows it, for example while
        // it is posted to the main thread with caching off.
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
