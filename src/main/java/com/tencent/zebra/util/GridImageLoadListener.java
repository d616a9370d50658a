/*
 * Reports a grid image download's outcome back to the UI. Success posts an AnimatedTitlebarTask
 * and failure posts a TitlebarProgressTask, each given this listener. Both go to a Handler on the
 * main looper, so the tasks run on the main thread whichever thread called back.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

class GridImageLoadListener implements com.tencent.zebra.opensource.loadimage.ImageLoadListener {
    final GridChooserAdapter adapter;
    final ChooserViewHolder holder;

    GridImageLoadListener(GridChooserAdapter gca, ChooserViewHolder gcHolder) {
        adapter = gca;
        holder = gcHolder;
    }

    @Override
    public void onLoaded(File pic) {
        (new Handler(Looper.getMainLooper())).post(
                new AnimatedTitlebarTask(this));
    }

    @Override
    public void onFailed(Exception e) {
        (new Handler(Looper.getMainLooper())).post(
                new TitlebarProgressTask(this));
    }
}
