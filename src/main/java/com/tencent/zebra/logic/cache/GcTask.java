/*
 * Runs System.gc on its own thread with ImageLoaderProvider.gcRunning set, so requestGc skips new
 * requests meanwhile.
 */
package com.tencent.zebra.logic.cache;

class GcTask implements Runnable {

    final ImageLoaderProvider manager;

    GcTask(ImageLoaderProvider imageLoaderProvider) {
        manager = imageLoaderProvider;
    }

    @Override
    public void run() {
        ImageLoaderProvider.gcRunning = true;
        System.gc();
        ImageLoaderProvider.gcRunning = false;
    }
}
