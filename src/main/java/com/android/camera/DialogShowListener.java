/*
 * Stores the given ad dialog in the activity's exitDialog field and shows it, dismissing it first
 * if it is already showing.
 */
package com.android.camera;

import android.app.Dialog;

import com.tencent.zebra.logic.advert.AdDialogShower;

class DialogShowListener
  implements AdDialogShower
{
  final CameraActivity activity;

  DialogShowListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void showDialog(Dialog dialog)
  {
    this.activity.exitDialog = dialog;
    if (this.activity.exitDialog != null)
    {
      if (this.activity.exitDialog.isShowing())
        this.activity.exitDialog.dismiss();
      try
      {
        this.activity.exitDialog.show();
      }
      catch (Exception e)
      {
        // If show throws, the dialog is dismissed when it reports showing, and the exception is
        // swallowed.
        if ((this.activity.exitDialog != null) && (this.activity.exitDialog.isShowing()))
          this.activity.exitDialog.dismiss();
      }
    }
  }
}
