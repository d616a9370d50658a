package com.android.camera;

import com.tencent.zebra.opensource.viewpagerindicator.n;

/**
 * Indicator callback that takes a page index and ignores it.
 */
class NoopPageListener implements n {
    final CameraActivity activity;

    NoopPageListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // com.tencent.zebra.opensource.viewpagerindicator.n
    public void a(int i) {
    }
}
