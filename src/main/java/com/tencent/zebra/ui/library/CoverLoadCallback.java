/*
 * Cover image load listener tied to one cover's image and text views; success needs no action,
 * while failure runs a VisibilityRunnable through the owner activity's runOnUiThread so the views
 * change on the main thread.
 */
package com.tencent.zebra.ui.library;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.zebra.opensource.loadimage.ImageLoadListener;

import java.io.File;

class CoverLoadCallback implements ImageLoadListener {
    final LibraryPagerFragment owner;
    final ImageView imageView;
    final TextView textView;

    CoverLoadCallback(LibraryPagerFragment libraryPagerFragment, ImageView imageView, TextView textView) {
        this.owner = libraryPagerFragment;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onLoaded(File file) {
    }

    @Override
    public void onFailed(Exception exception) {
        this.owner.activity.runOnUiThread(new VisibilityRunnable(this));
    }
}
