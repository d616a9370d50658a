/*
 * On click, closes the given dialog and opens SettingFontActivity, passing the stored font id as
 * an int extra.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.ui.settings.SettingFontActivity;

final class FontSettingClickListener
  implements View.OnClickListener
{
  final TitleDialog dialog;
  final Context context;
  final int fontId;

  FontSettingClickListener(TitleDialog paramTitleDialog, Context paramContext, int paramInt)
  {
    this.dialog = paramTitleDialog;
    this.context = paramContext;
    this.fontId = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
    Intent intent = new Intent();
    intent.setClass(this.context, SettingFontActivity.class);
    // The id given at construction is sent under the key "fontId".
    intent.putExtra("fontId", this.fontId);
    // The Context passed in is used to start the activity.
    this.context.startActivity(intent);
  }
}
