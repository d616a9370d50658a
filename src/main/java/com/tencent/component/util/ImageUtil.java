package com.tencent.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the upload component: type and size of a picture file, scaled decoding and
 * JPEG writing.
 */
public class ImageUtil {

    /**
     * A width and height in pixels.
     */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * MIME type read from the image file's header, e.g. "image/jpeg"; null when it isn't an
     * image.
     */
    public static String getMimeType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; decodeFile returns null and just
        // fills outMimeType, outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }

    /**
     * Size of the image file without decoding it; 0 x 0 when it can't be read.
     */
    public static Size getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory leaves outWidth and outHeight at -1 when it cannot read the file, so they
        // are clamped to give the 0 x 0 result.
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * The image decoded at width x height; null when it can't be decoded.
     */
    public static Bitmap getBitmapWithSize(String path, int width, int height) {
        return getBitmapWithSize(path, width, height, true, 0);
    }

    /**
     * The image decoded at width x height, or at its own size when resize is false. The size
     * type of the upload (imageSizeType) has been applied by the caller in choosing the size.
     */
    public static Bitmap getBitmapWithSize(String path, int width, int height, boolean resize, int imageSizeType) {
        Size size = getBitmapSize(path);
        if (size.width <= 0 || size.height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        if (resize && width > 0 && height > 0) {
            // The sample doubles while the halved picture still covers the target in both sides.
            // For example, 4000x3000 to 1000x750 gives 2, then 4 (1000x750), and stops before 8.
            while (size.width / (sample * 2) >= width && size.height / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        if (bitmap == null || !resize || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return its input. Recycling then would recycle the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap as a JPEG of the given quality; false on failure.
     */
    public static boolean bitmapToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The folder is made first so the stream can open. When making it fails, the open throws
        // and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failed close is ignored; the result of compress is returned as it was.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
