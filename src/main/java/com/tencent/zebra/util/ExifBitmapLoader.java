/*
 * Runnable that loads the image at path, rotated according to its EXIF data, and shows it in the
 * image view.
 */
package com.tencent.zebra.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.zebra.logic.mgr.DisplayConfig;

final class ExifBitmapLoader implements Runnable {
    final ImageView imageView;
    final String path;

    ExifBitmapLoader(String str, ImageView imageView) {
        this.path = str;
        this.imageView = imageView;
    }

    public void run() {
        // The bounds are three quarters of the display maximums; for example, a maximum width of
        // 1080 gives 810. The bitmap is set on a view, so run() must execute on the UI thread.
        Bitmap exifRotateBmp = BitmapUtils.getExifRotateBmp(this.path, (DisplayConfig.getInstance().getMaxImageWidth() * 3) / 4, (DisplayConfig.getInstance().getMaxImageHeight() * 3) / 4);
        this.imageView.setImageBitmap(exifRotateBmp);
    }
}
