package com.android.camera;

import com.tencent.zebra.logic.advert.AdDialog;
import com.tencent.zebra.logic.advert.AdLoadCallback;

/**
 * When ads finish loading, binds the ad views, but only for the main action on a fresh start.
 */
class PanelStateListener
  implements AdLoadCallback
{
  final CameraActivity activity;

  PanelStateListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onComplete()
  {
    if ((this.activity.isMainAction()) && (!this.activity.hasSavedData))
    {
      // The AdDialog is made once and reused on later calls.
      if (this.activity.mediaListener == null)
        this.activity.mediaListener = new AdDialog(this.activity, this.activity.callbackListener);
      this.activity.mediaListener.bindViews(this.activity.rootLayout);
    }
  }
}
