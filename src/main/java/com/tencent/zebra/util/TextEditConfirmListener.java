/*
 * Confirms a text-edit dialog. For type 24, keys about dates or times store the entered text as a
 * hint under prefix + key, and the watermark manager is then notified whatever the text; for other
 * types the text goes to DialogUtils.updateCostomizeTextLoginData with loginKey and key, and
 * notification happens only on a true result. putHint uses the imported WatermarkManager while
 * notifyDataChanged uses the logic.mgr class. Every path ends by dismissing the dialog.
 */
package com.tencent.zebra.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.WatermarkManager;

final class TextEditConfirmListener
  implements View.OnClickListener
{
  final int type;
  final String key;
  final EditText editText;
  final String prefix;
  final String loginKey;
  final boolean isLogin;
  final TitleDialog dialog;

  TextEditConfirmListener(int paramInt, String paramString1, EditText paramEditText, String paramString2, String paramString3, boolean paramBoolean, TitleDialog paramTitleDialog)
  {
    this.type = paramInt;
    this.key = paramString1;
    this.editText = paramEditText;
    this.prefix = paramString2;
    this.loginKey = paramString3;
    this.isLogin = paramBoolean;
    this.dialog = paramTitleDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.type == 24)
    {
      // Lowercasing lets "Time" or "DATE" pass the contains checks, but the exact checks use the
      // original key, so "Month" matches none of them.
      String lowerKey = this.key.toLowerCase();
      // Only date and time related keys remember the entered text as a hint
      if ((lowerKey.contains("time")) || (lowerKey.contains("date")) || (lowerKey.contains("week")) || (this.key.equals("month.day")) || (this.key.equals("month/day")) || (this.key.equals("year")) || (this.key.equals("month")) || (this.key.equals("day")))
      {
        String localObject = this.editText.getText().toString();
        // Empty text leaves any earlier hint in place.
        if (!TextUtils.isEmpty(localObject))
        {
          WatermarkManager.getInstance().putHint(this.prefix + this.key, localObject);
        }
      }
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
    }
    else if (DialogUtils.updateCostomizeTextLoginData(this.loginKey, this.editText.getText().toString(), this.key, this.isLogin))
    {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
    }
    this.dialog.dismiss();
  }
}
