/*
 * Forwards every click, whatever view it came from, to the activity's onShareChangeRequested
 * method.
 */
package com.android.camera;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
  final CameraActivity activity;

  ButtonClickListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.onShareChangeRequested();
  }
}
