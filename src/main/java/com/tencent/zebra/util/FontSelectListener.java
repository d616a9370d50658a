/*
 * Closes the dialog, then has the font settings activity check storage and download the font at
 * the stored index.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.ui.settings.SettingFontActivity;

final class FontSelectListener implements View.OnClickListener {
    final int fontIndex;
    final SettingFontActivity activity;
    final TitleDialog dialog;

    FontSelectListener(TitleDialog titleDialog, SettingFontActivity settingFontActivity, int i) {
        this.dialog = titleDialog;
        this.activity = settingFontActivity;
        this.fontIndex = i;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.checkStorageAndDownload(this.fontIndex);
    }
}
