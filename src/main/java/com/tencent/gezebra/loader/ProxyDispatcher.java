package com.tencent.gezebra.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Loads the app's extra code: a dex, jar or apk placed in the app's private "dex" folder is
 * opened once, with the app's class loader as parent, and its loader is kept. With no
 * such file there is nothing to load.
 */
public class ProxyDispatcher {
    private static ClassLoader dexLoader;
    private static boolean loaded;

    public static synchronized void loadDex(Context context) {
        // A null context leaves loaded unset, so a later call can still load.
        if (loaded || context == null) {
            return;
        }
        // Set before the scan, so a folder with no code is never scanned again.
        loaded = true;
        File dir = context.getDir("dex", Context.MODE_PRIVATE);
        // Null when the folder can't be listed. File order is not guaranteed, and it decides which
        // entry comes first.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        StringBuilder path = new StringBuilder();
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && (name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".apk"))) {
                if (path.length() > 0) {
                    path.append(File.pathSeparator);
                }
                path.append(file.getAbsolutePath());
            }
        }
        if (path.length() > 0) {
            File odex = context.getDir("odex", Context.MODE_PRIVATE);
            // Path looks like "a.jar:b.dex". Classes the app's loader already has come from it;
            // optimized output goes to the private "odex" folder.
            dexLoader = new DexClassLoader(path.toString(), odex.getAbsolutePath(), null, context.getClassLoader());
        }
    }
}
