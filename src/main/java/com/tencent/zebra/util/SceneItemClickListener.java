/*
 * Stores the scene chosen from a list of ExtraConfig rows into ConfigCache, then dismisses the
 * dialog and refreshes the watermark renderer. Non-mutable types write one scene value under
 * key[0]. Mutable types instead write the first hour, week or month value of the chosen config
 * under a prefixed subkey.
 */
package com.tencent.zebra.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkRenderer;

import java.util.ArrayList;

final class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final TitleDialog dialog;
    final boolean isMutableType;
    final String[] key;
    final ArrayList list;
    final String subkey;

    SceneItemClickListener(ArrayList list, boolean isMutableType, String[] key, String subkey, TitleDialog titleDialog) {
        this.list = list;
        this.isMutableType = isMutableType;
        this.key = key;
        this.subkey = subkey;
        this.dialog = titleDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str;
        ExtraConfig extraConfig = (ExtraConfig) this.list.get(i);
        // Without an id, the scene value is the 1-based position; for example, a tap on row 2
        // stores "3".
        if (TextUtils.isEmpty(extraConfig.getId())) {
            str = "" + (i + 1);
        } else {
            str = extraConfig.getId();
        }
        if (!this.isMutableType) {
            ConfigCache.getInstance().putAttr(this.key[0], str);
        } else {
            String[] values = extraConfig.getHourValues();
            String prefix = "mutableHour_";
            // Hour values come first; week and then month are tried only while the array is still
            // null or empty.
            if (values == null || values.length <= 0) {
                values = extraConfig.getWeekValues();
                prefix = "mutableWeek_";
            }
            if (values == null || values.length <= 0) {
                values = extraConfig.getMonthValues();
                prefix = "mutableMonth_";
            }
            // If all three arrays are empty, nothing is stored, but the dialog still closes below.
            if (values != null && values.length > 0) {
                ConfigCache.getInstance().putAttr(prefix + this.subkey, values[0]);
            }
        }
        // The refresh runs after the attribute is written, so the renderer reads the new scene.
        this.dialog.dismiss();
        WatermarkRenderer.getInstance().refresh();
    }
}
