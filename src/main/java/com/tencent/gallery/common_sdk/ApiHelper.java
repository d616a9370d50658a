package com.tencent.gallery.common_sdk;

import android.os.Build;

/**
 * Which platform features the running SDK level has.
 */
public class ApiHelper {

    /** SurfaceTexture previews; CameraActivity turns it off to preview on a SurfaceView. */
    public static boolean HAS_SURFACE_TEXTURE = Build.VERSION.SDK_INT >= 11;

    /**
     * Both are set once when the class loads; unlike HAS_SURFACE_TEXTURE they are final.
     */
    public static final boolean HAS_CAMERAINFO = Build.VERSION.SDK_INT >= 9;

    public static final boolean HAS_MEDIA_COLUMNS_WIDTH_AND_HEIGHT = Build.VERSION.SDK_INT >= 16;
}
