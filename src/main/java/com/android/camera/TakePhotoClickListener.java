/*
 * Click handler that, unless cameraState is 3 or 4 or storage can't take a photo, disables the
 * album button, sets launch mode 2, reports location and opens the image picker with request code
 * 1004.
 */
package com.android.camera;

import android.view.View;

import com.tencent.zebra.util.StorageUtil;

class TakePhotoClickListener implements View.OnClickListener
{
  final CameraActivity activity;

  TakePhotoClickListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onClick(View v)
  {
    if ((this.activity.photoModule.cameraState == 4) || (this.activity.photoModule.cameraState == 3) || (!StorageUtil.isSdcardCanTakePhoto(this.activity.appContext)))
      return;
    this.activity.albumButton.setClickable(false);
    CameraActivity.setLaunchMode2(2);
    this.activity.reportLocation();
    this.activity.openImagePicker(1004);
  }
}
