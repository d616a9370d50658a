package com.android.camera;

import com.tencent.util.ShareUtil;

/**
 * Copies the last saved path to the clipboard while holding the module lock.
 */
class ReleaseRunnable implements Runnable {
    final PhotoModule module;

    ReleaseRunnable(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Locks on the module so lastSavedUri cannot change between the null check and the copy.
        synchronized (this.module) {
            if (this.module.lastSavedUri != null) {
                ShareUtil.copyPathToClipboard(this.module.activity, this.module.lastSavedUri);
            }
        }
    }
}
