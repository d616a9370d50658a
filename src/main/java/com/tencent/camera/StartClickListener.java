/*
 * Handles the start button. It checks device support, mounted external storage and an available
 * space of at least 20000000 as reported by StorageUtil, and shows a toast for the first check
 * that fails. Otherwise it launches CameraActivity for a result with request code 1.
 */
package com.tencent.camera;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.android.camera.CameraActivity;
import com.tencent.camera_sdk.DeviceMatchParse;
import com.tencent.zebra.util.StorageUtil;

class StartClickListener
  implements View.OnClickListener
{
  StartClickListener(StartActivity activity)
  {
    this.activity = activity;
  }

  final StartActivity activity;
  public void onClick(View view)
  {
    boolean supported = false;

    // Below API 8 the support check is skipped and supported stays false, so the camera is never
    // opened.
    if (Build.VERSION.SDK_INT >= 8)
    {
      supported = DeviceMatchParse.isDeviceSupport(activity,Build.MANUFACTURER, Build.MODEL,activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
    }
    if(!supported)
    {
      Toast.makeText(activity, "not support", Toast.LENGTH_LONG).show();
    }
    else if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      Toast.makeText(activity, "no sdcard", Toast.LENGTH_LONG).show();
    }
    else if(StorageUtil.getAvailableSpace() < 20000000L)
    {
      Toast.makeText(activity, "no enough space", Toast.LENGTH_LONG).show();
    }
    else
    {
      Intent intent = new Intent(activity, CameraActivity.class);
      // Requests a picture 1200 wide and 1600 high under the extras PicWidth and PicHeight.
      intent.putExtra("PicHeight", 1600);
      intent.putExtra("PicWidth", 1200);
      activity.startActivityForResult(intent, 1);
      // Clears the previous result image before the new capture returns.
      activity.resultImageView.setImageURI(null);
    }

  }
}
