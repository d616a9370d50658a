package com.tencent.gallery.app.imp;

/**
 * The app's start work that can run off the main thread: keeps media scanners out of the app's
 * folder, then marks the app initialized.
 */
class ChooserItemHolder implements Runnable {
    final GalleryAppImpl app;

    ChooserItemHolder(GalleryAppImpl app) {
        this.app = app;
    }

    @Override
    public void run() {
        // The app is marked initialized only after the no-media file step has run.
        app.createNoMediaFile();
        app.setInitialized(true);
    }
}
