/*
 * Reacts to message 1 by showing a re-login toast and starting BindQQActivity from the pay
 * activity; every other "what" value is ignored.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.zebra.ui.settings.BindQQActivity;

class ReLoginHandler extends Handler
{
  final QzoneVipPayActivity activity;

  ReLoginHandler(QzoneVipPayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      break;
    case 1:
    	 Toast.makeText(activity, "Please re-login.", Toast.LENGTH_SHORT).show();   
    	 Intent connectIntent = new Intent(activity,BindQQActivity.class);
		 activity.startActivity(connectIntent);
      break;
    }
  }
}
