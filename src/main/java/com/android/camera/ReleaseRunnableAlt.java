/*
 * When run, copies the module's last saved path to the clipboard if one exists; the check and the
 * copy both happen under the module's monitor.
 */
package com.android.camera;

import com.tencent.util.ShareUtil;

class ReleaseRunnableAlt implements Runnable {
    final PhotoModule module;

    ReleaseRunnableAlt(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.module) {
            if (this.module.lastSavedUri != null) {
                ShareUtil.copyPathToClipboard(this.module.activity, this.module.lastSavedUri);
            }
        }
    }
}
