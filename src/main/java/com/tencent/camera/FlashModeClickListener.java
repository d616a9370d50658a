/*
 * Click handler that changes the flash mode, ignoring clicks while either the in or out animation
 * exists but has not yet started.
 */
package com.tencent.camera;

import android.view.View;

class FlashModeClickListener
  implements View.OnClickListener
{
  FlashModeClickListener(CameraFlashModeSelectionView flashView)
  {
    this.flashView = flashView;
  }
  final CameraFlashModeSelectionView flashView;
  public void onClick(View view)
  {
    if (((flashView.mFlashAnimationIn == null) || (flashView.mFlashAnimationIn.hasStarted())) && ((flashView.mFlashAnimationOut == null) || (flashView.mFlashAnimationOut.hasStarted())))
    {
      flashView.changedCameraFlashMod();
    }
  }
}
