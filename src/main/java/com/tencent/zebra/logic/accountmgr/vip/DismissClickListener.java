/*
 * Dialog button listener that only dismisses the dialog it is attached to; PluginDownloadHelper
 * attaches it to the negative button of its install prompt.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.DialogInterface;

class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final PluginDownloadHelper helper;

  DismissClickListener(PluginDownloadHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
