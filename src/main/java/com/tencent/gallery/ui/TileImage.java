package com.tencent.gallery.ui;

import android.graphics.Bitmap;

/**
 * The full-size photo of a GL page, shown as a decoded bitmap once it is ready. refresh drops the
 * bitmap so it is decoded again; while disabled it is not shown.
 */
public class TileImage {
    private Bitmap bitmap;
    private boolean ready;
    private boolean enabled = true;

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public synchronized Bitmap getBitmap() {
        // Null until notifyReady follows the latest refresh, and whenever disabled; setBitmap
        // alone shows nothing.
        return enabled && ready ? bitmap : null;
    }

    /** The photo's data has changed: forget the decoded bitmap. */
    public synchronized void refresh() {
        bitmap = null;
        // A bitmap set after this stays hidden until notifyReady runs again.
        ready = false;
    }

    /** The decode has finished; the bitmap may be shown. */
    public synchronized void notifyReady() {
        ready = true;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
