/*
 * Handles the download dialog's button: it closes the dialog, then starts the download progress
 * only when external storage reports the mounted state, and otherwise shows a toast saying the SD
 * card is missing.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.gezebra.R;

class DownloadClickListener
  implements DialogInterface.OnClickListener
{
  final PluginDownloadHelper helper;

  DownloadClickListener(PluginDownloadHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void onClick(DialogInterface dialog, int x)
  {
    dialog.dismiss();
    boolean bool = Environment.getExternalStorageState().equals("mounted");
    if (bool)
    {
      this.helper.showDownloadProgress();
      return;
    }
    Toast.makeText(this.helper.context, this.helper.context.getString(R.string.vip_sdcard_not_found), Toast.LENGTH_SHORT).show();
  }
}
