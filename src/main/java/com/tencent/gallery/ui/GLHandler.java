package com.tencent.gallery.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A main-thread Handler whose messages run under the GL root's render lock (when there is a root).
 */
public class GLHandler extends Handler {
    private final GLRoot root;

    public GLHandler(GLRoot root) {
        this.root = root;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Without a root, messages run with no lock.
        if (root == null) {
            super.dispatchMessage(message);
            return;
        }
        // Shares onDrawFrame's lock, so no frame draws while a message is running.
        root.lockRenderThread();
        try {
            super.dispatchMessage(message);
        } finally {
            // Released even when the message throws.
            root.unlockRenderThread();
        }
    }
}
