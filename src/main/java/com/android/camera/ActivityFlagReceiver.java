/*
 * Sets the static ActivityBase.broadcastReceived flag on every broadcast received, ignoring the
 * intent's content.
 */
package com.android.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFlagReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    ActivityBase.broadcastReceived = true;
  }
}
