/*
 * Click listener that only dismisses the TitleDialog it was built with, ignoring which view was
 * clicked.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class DialogDismissListener2
  implements View.OnClickListener
{
  final TitleDialog dialog;

  DialogDismissListener2(TitleDialog paramTitleDialog)
  {
    this.dialog = paramTitleDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
