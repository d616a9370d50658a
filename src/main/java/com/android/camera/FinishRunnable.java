/*
 * Sets the module activity's result to -1, the platform's RESULT_OK, then finishes the activity.
 */
package com.android.camera;

class FinishRunnable implements Runnable {
    final PhotoModule module;

    FinishRunnable(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.module.activity.setResult(-1);
        this.module.activity.finish();
    }
}
