package com.android.camera;

import com.tencent.zebra.logic.advert.AdDialog;
import com.tencent.zebra.logic.advert.AdLoadCallback;

/**
 * When ads finish loading, shows the ad dialog, but only for the main action on a fresh start.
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
      if (this.activity.adDialog == null)
        this.activity.adDialog = new AdDialog(this.activity, this.activity.callbackListener);
      this.activity.adDialog.showAd(false);
    }
  }
}
