/*
 * Handles a tap in a text list where row 0 is skipped, so row i maps to list entry i - 1. A tap
 * resets the type's caption to "0" and stores the picked string through DialogUtils. It notifies
 * the watermark manager only when that update reports a change, then closes the dialog.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.WatermarkManager;

import java.util.List;

final class CustomTextItemClickListener implements AdapterView.OnItemClickListener {
    final TitleDialog dialog;
    final List list;
    final String prefKey;
    final String subKey;
    final String type;

    CustomTextItemClickListener(String type, List list, String prefKey, String subKey, TitleDialog titleDialog) {
        this.type = type;
        this.list = list;
        this.prefKey = prefKey;
        this.subKey = subKey;
        this.dialog = titleDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Row 0 does nothing; a tap on row 3 selects list.get(2).
        if (i > 0) {
            WatermarkManager.getInstance().putCaption(this.type, "0");
            // The last flag passed to the update is false only for the faceBless type.
            boolean isNotFaceBless = !"faceBless".equals(this.type);
            if (DialogUtils.updateCostomizeTextLoginData(this.prefKey, (String) this.list.get(i - 1), this.subKey, isNotFaceBless)) {
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
            }
            this.dialog.dismiss();
        }
    }
}
