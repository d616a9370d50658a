/*
 * Dialog button listener that cancels the activity's network dialog, if any, and clears the field
 * so later checks find no dialog.
 */
package com.android.camera;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final CameraActivity cameraActivity;
  
  DialogCancelListener(CameraActivity activity)
  {
    this.cameraActivity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (this.cameraActivity.networkDialog != null)
    {
      this.cameraActivity.networkDialog.cancel();
      this.cameraActivity.networkDialog = null;
    }
  }
}
