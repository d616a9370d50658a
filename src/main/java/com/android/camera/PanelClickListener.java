/*
 * On click, clears the activity's filters and then refreshes its restore button, in that order.
 */
package com.android.camera;

import android.view.View;

class PanelClickListener implements View.OnClickListener
{
  final CameraActivity activity;

  PanelClickListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.clearFilters();
    this.activity.updateRestoreButton();
  }
}
