/*
 * Runnable that starts one specific image-capture activity, chosen from a ResolveInfo, for a
 * result with request code 1002.
 */
package com.android.camera;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

class ImageCaptureLauncher implements Runnable
{
  final CameraActivity activity;
  final ResolveInfo resolveInfo;

  ImageCaptureLauncher(CameraActivity cameraActivity, ResolveInfo info)
  {
    this.activity = cameraActivity;
    this.resolveInfo = info;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    intent.setComponent(new ComponentName(this.resolveInfo.activityInfo.packageName, this.resolveInfo.activityInfo.name));
    // The "output" extra asks the capture app to write its image to the activity's testImagePath
    // file.
    intent.putExtra("output", Uri.fromFile(new File(this.activity.testImagePath)));
    this.activity.startActivityForResult(intent, 1002);
    // Zero animation resources turn off the transition into the launched activity.
    this.activity.overridePendingTransition(0, 0);
  }
}
