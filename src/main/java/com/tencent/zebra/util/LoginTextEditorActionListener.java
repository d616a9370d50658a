/*
 * Handles the keyboard action of a text-edit dialog: for action code 6 or 0 it passes the typed
 * text to DialogUtils.updateCostomizeTextLoginData, tells the watermark manager only when that
 * call returns true, and dismisses the dialog.
 */
package com.tencent.zebra.util;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class LoginTextEditorActionListener
  implements TextView.OnEditorActionListener
{
  final String key;
  final EditText editText;
  final String prefix;
  final boolean isLogin;
  final TitleDialog dialog;

  LoginTextEditorActionListener(String paramString1, EditText paramEditText, String paramString2, boolean paramBoolean, TitleDialog paramTitleDialog)
  {
    this.key = paramString1;
    this.editText = paramEditText;
    this.prefix = paramString2;
    this.isLogin = paramBoolean;
    this.dialog = paramTitleDialog;
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 6) || (paramInt == 0))
    {
      if (DialogUtils.updateCostomizeTextLoginData(this.key, this.editText.getText().toString(), this.prefix, this.isLogin))
        com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
      this.dialog.dismiss();
      // Returning true consumes the action; other codes return false so the default handling still
      // runs.
      return true;
    }
    return false;
  }
}
