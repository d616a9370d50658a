/*
 * Carries the data for one photo save: the JPEG bytes, location, size, orientation, title,
 * thumbnail, a URI and a callback.
 */
package com.android.camera;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

class SavePayload {
    Runnable callback;
    byte[] jpeg;
    Location location;
    int width;
    int height;
    int orientation;
    String title;
    Bitmap thumbnail;
    Uri uri;
}
