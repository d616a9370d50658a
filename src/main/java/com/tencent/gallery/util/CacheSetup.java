package com.tencent.gallery.util;

import android.content.Context;

import java.io.File;

/**
 * Prepares the gallery's disk cache folder at app start: "gallery" inside the external cache
 * folder when there is one, else inside the internal cache folder.
 */
public class CacheSetup {

    public static synchronized void init(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "gallery");
        // Runs on every call; an existing folder is left as it is.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
