/*
 * Runnable that shows a short toast for update status codes 2 to 5, mapping them to the
 * downloading, paused, finished and failed texts.
 */
package com.android.camera;

import android.widget.Toast;

import com.tencent.gezebra.R;

class UpdateToastTask implements Runnable
{
  final SelfUpdateListener holder;
  final int messageCode;

  UpdateToastTask(SelfUpdateListener listener, int code)
  {
    this.holder = listener;
    this.messageCode = code;
  }

  @Override
  public void run()
  {
    String message = null;
    switch (this.messageCode)
    {
    case 2:
      message = this.holder.activity.resources.getString(R.string.sdk_update_downloading);
      break;
    case 3:
      message = this.holder.activity.resources.getString(R.string.sdk_update_paused);
      break;
    case 4:
      message = this.holder.activity.resources.getString(R.string.sdk_update_finished);
      break;
    case 5:
      message = this.holder.activity.resources.getString(R.string.sdk_update_failed);
      break;
    default:
      break;
    }
    // Any other code leaves message null, so nothing is shown; the toast uses the application
    // context rather than the activity.
    if (message != null)
      Toast.makeText(this.holder.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }
}
