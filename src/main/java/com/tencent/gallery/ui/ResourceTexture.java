/*
 * Decodes a bitmap resource once, at construction, and draws it with GLCanvas.drawBitmap. When
 * decoding gives null, the size reads as 0 by 0 and draw does nothing.
 */
package com.tencent.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A texture from a bitmap resource, decoded when made.
 */
public class ResourceTexture {
    private final Bitmap bitmap;

    public ResourceTexture(Context context, int resId) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, w, h);
        }
    }
}
