/*
 * Handles a tap in a text list where row i > 0 maps to list entry i - 1. It resets the type's
 * caption to "0" and stores the entry through DialogUtils with the flag always true. It fires
 * notifyDataChanged only when that call returns true and dismisses the dialog on every non-zero
 * tap.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.WatermarkManager;

import java.util.List;

final class LoginTextItemClickListener implements AdapterView.OnItemClickListener {
    final TitleDialog dialog;
    final List list;
    final String prefKey;
    final String subKey;
    final String type;

    LoginTextItemClickListener(String type, List list, String prefKey, String subKey, TitleDialog titleDialog) {
        this.type = type;
        this.list = list;
        this.prefKey = prefKey;
        this.subKey = subKey;
        this.dialog = titleDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Row 0 is ignored; row 1 picks list.get(0).
        if (i > 0) {
            WatermarkManager.getInstance().putCaption(this.type, "0");
            if (DialogUtils.updateCostomizeTextLoginData(this.prefKey, (String) this.list.get(i - 1), this.subKey, true)) {
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
            }
            this.dialog.dismiss();
        }
    }
}
