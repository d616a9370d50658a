/*
 * Accepts page selection events from the indicator and ignores them, so selections reported to it
 * change nothing.
 */
package com.android.camera;

import com.tencent.zebra.opensource.viewpagerindicator.OnSelectListener;

class NoopPageListener implements OnSelectListener {
    final CameraActivity activity;

    NoopPageListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // com.tencent.zebra.opensource.viewpagerindicator.OnSelectListener
    public void onSelect(int i) {
    }
}
