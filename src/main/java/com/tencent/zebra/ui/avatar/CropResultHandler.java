/*
 * Delivers the diy crop result on the given looper. Message 2 saves the crop view's selection,
 * puts the saved path and the capture flag into the result intent, sets result -1 (RESULT_OK) and
 * finishes the activity. Message 1 and any other code return without doing anything.
 */
package com.tencent.zebra.ui.avatar;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CropResultHandler extends Handler
{
  final DiyCropActivity activity;

  CropResultHandler(DiyCropActivity paramDiyCropActivity, Looper paramLooper)
  {
    super(paramLooper);
    this.activity = paramDiyCropActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
    default:
      return;
    case 2:
    }
    String str = this.activity.cropView.saveCrop();
    Intent localIntent = new Intent();
    // This key matches the one AvatarManagerFragment.handleCropResult reads in diy mode.
    localIntent.putExtra("key_crop_diy_path", str);
    localIntent.putExtra("key_is_capture_img", this.activity.fromCapture);
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
