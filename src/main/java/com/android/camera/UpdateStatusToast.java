/*
 * Runnable that turns an update status code into a short toast, with the code-to-text mapping
 * chosen by the static CameraActivity.isVibrateEnabled flag.
 */
package com.android.camera;

import android.widget.Toast;

import com.tencent.gezebra.R;

class UpdateStatusToast
  implements Runnable
{
  final SelfUpdateListener holder;
  final int messageCode;

  UpdateStatusToast(SelfUpdateListener listener, int code)
  {
    this.holder = listener;
    this.messageCode = code;
  }

  @Override
  public void run()
  {
    String text = null;
    if (CameraActivity.isVibrateEnabled)
    {
      // With the flag set, codes 0, 1 and 2 mean finished, downloading and failed; code 2 maps to
      // failed here but to downloading in the other branch.
      switch (this.messageCode)
      {
      case 0:
        text = this.holder.activity.resources.getString(R.string.sdk_update_finished);
        break;
      case 1:
        text = this.holder.activity.resources.getString(R.string.sdk_update_downloading);
        break;
      case 2:
        text = this.holder.activity.resources.getString(R.string.sdk_update_failed);
        break;
      default:
        break;
      }
    }
    else
    {
      // Without the flag, the mapping runs from 2 to 5: downloading, paused, finished, failed.
      switch (this.messageCode)
      {
      case 2:
        text = this.holder.activity.resources.getString(R.string.sdk_update_downloading);
        break;
      case 3:
        text = this.holder.activity.resources.getString(R.string.sdk_update_paused);
        break;
      case 4:
        text = this.holder.activity.resources.getString(R.string.sdk_update_finished);
        break;
      case 5:
        text = this.holder.activity.resources.getString(R.string.sdk_update_failed);
        break;
      default:
        break;
      }
    }
    // Unmapped codes leave text null, so no toast is shown; for example, code 0 shows nothing when
    // the flag is clear.
    if (text != null)
      Toast.makeText(this.holder.activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
  }
}
