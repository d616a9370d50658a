/*
 * Turns download messages into progress-dialog updates on the Looper of the thread that built its
 * PluginDownloadHelper. A "what" of 1 copies helper.progress into the dialog, and 2 sets a
 * completion message, starts the install and closes the dialog.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler
{
  final PluginDownloadHelper helper;

  DownloadProgressHandler(PluginDownloadHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Codes other than 1 and 2 are dropped.
    default:
      return;
    case 1:
      // progressDialog is only created in showDownloadProgress, so it must exist before any
      // message arrives or this dereference fails.
      this.helper.progressDialog.setProgress(this.helper.progress);
      return;
    case 2:
      this.helper.progressDialog.setMessage("下载完成");
      this.helper.installPlugin();
      this.helper.progressDialog.cancel();
    }
  }
}
