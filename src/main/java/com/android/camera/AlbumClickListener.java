/*
 * Forwards a click on any view it is attached to onto the activity's album button, and does
 * nothing while that button is null.
 */
package com.android.camera;

import android.view.View;

class AlbumClickListener
  implements View.OnClickListener
{
  final CameraActivity cameraActivity;
  
  AlbumClickListener(CameraActivity activity)
  {
    this.cameraActivity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.cameraActivity.albumButton != null) {
      this.cameraActivity.albumButton.performClick();
    }
  }
}
