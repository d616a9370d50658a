/*
 * Translates Android trim levels into ImageLoaderProvider.trimMemory codes and forwards low-memory
 * calls.
 */
package com.tencent.zebra.logic.cache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

class MemoryTrimCallback implements ComponentCallbacks2 {

    final ImageLoaderProvider manager;

    MemoryTrimCallback(ImageLoaderProvider imageLoaderProvider) {
        manager = imageLoaderProvider;
    }

    @Override
    public void onTrimMemory(int level) {
        // Checks run from the highest level down because the constants rise from UI_HIDDEN (20) to
        // COMPLETE (80); e.g. level 60 maps to 1. Only codes 0 and 1 trim anything, and levels
        // below UI_HIDDEN match no branch.
        if (level >= TRIM_MEMORY_COMPLETE) {
            manager.trimMemory(0);
        } else if (level >= TRIM_MEMORY_MODERATE) {
            manager.trimMemory(1);
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            manager.trimMemory(2);
        } else if (level >= TRIM_MEMORY_UI_HIDDEN) {
            manager.trimMemory(3);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        manager.onLowMemory();
    }
}
