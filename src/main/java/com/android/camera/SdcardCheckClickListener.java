/*
 * Click handler that opens the image picker with request code 1004. It ignores the click while the
 * photo module's cameraState is 3 or 4, or when StorageUtil says the card can't take a photo.
 * Before opening, it disables albumButton, sets launch mode 2 and reports location.
 */
package com.android.camera;

import android.view.View;

import com.tencent.zebra.util.StorageUtil;

class SdcardCheckClickListener implements View.OnClickListener
{
  final CameraActivityHandler owner;

  SdcardCheckClickListener(CameraActivityHandler activityHandler)
  {
    this.owner = activityHandler;
  }

  @Override
  public void onClick(View v)
  {
    if ((this.owner.cameraActivity.photoModule.cameraState == 4) || (this.owner.cameraActivity.photoModule.cameraState == 3) || (!StorageUtil.isSdcardCanTakePhoto(this.owner.cameraActivity.appContext)))
      return;
    this.owner.cameraActivity.albumButton.setClickable(false);
    CameraActivity.setLaunchMode2(2);
    this.owner.cameraActivity.reportLocation();
    this.owner.cameraActivity.openImagePicker(1004);
  }
}
