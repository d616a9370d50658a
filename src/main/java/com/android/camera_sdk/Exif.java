package com.android.camera_sdk;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the EXIF data of a JPEG held in memory.
 */
public class Exif {

    /** The rotation, in degrees clockwise (0, 90, 180 or 270), that the JPEG's EXIF asks for. */
    public static int getOrientation(byte[] jpeg) {
        // Missing data reads as no rotation, the same as an unreadable EXIF block.
        if (jpeg == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            // A picture without the orientation tag falls back to ORIENTATION_NORMAL. Mirrored and
            // transposed values also end in the default branch as 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block counts as upright.
            return 0;
        }
    }
}
