package com.tencent.common_sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decoding of captured JPEGs into upright bitmaps of a bounded size.
 */
public class BitmapUtils {

    /** Longest side of a decoded picture; half of it for devices that need small pictures. */
    private static final int MAX_SIDE = 4096;

    /**
     * The JPEG decoded and turned clockwise by orientation degrees. useSmallPicture decodes at
     * half the usual size limit. null when the data can't be decoded.
     */
    public static Bitmap makeFitBitmap(byte[] jpeg, int orientation, boolean useSmallPicture) {
        if (jpeg == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        int maxSide = useSmallPicture ? MAX_SIDE / 2 : MAX_SIDE;
        int sample = 1;
        // The sample doubles until the longest side fits. 6000 px against 4096 gives 2 (3000 px);
        // against the small limit of 2048 it gives 4 (1500 px).
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        // Fresh options, so the second pass decodes pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        // 0, 360 and -360 skip the rotation. Negative values turn counter-clockwise.
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same bitmap, so the source is recycled only when a new
        // one was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The bitmap scaled down, keeping its proportions, to fit in maxWidth x maxHeight; the
     * bitmap itself when it already fits.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Null or non-positive bounds return the input unchanged.
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The tighter ratio wins: 4000x3000 into 1000x1000 gives 0.25, which makes 1000x750.
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
