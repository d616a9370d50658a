/*
 * Saves a memorial-day entry on click. The name comes from the edit field and the date string from
 * the label text, both read at click time. The entry is recorded at the given index under the
 * scene key. The watermark manager and app services are then told to refresh before the dialog
 * closes.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.mgr.WatermarkManager;

final class EntrySaveClickListener implements View.OnClickListener {
    final TitleDialog dialog;
    final EditText editText;
    final int index;
    final TextView labelView;
    final String sceneKey;

    EntrySaveClickListener(EditText editText, TextView textView, int index, String sceneKey, TitleDialog titleDialog) {
        this.editText = editText;
        this.labelView = textView;
        this.index = index;
        this.sceneKey = sceneKey;
        this.dialog = titleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        MemorialDayHistoryItem memorialDayHistoryItem = new MemorialDayHistoryItem();
        memorialDayHistoryItem.name = this.editText.getText().toString();
        memorialDayHistoryItem.date = this.labelView.getText().toString();
        // The entry is stamped with the current wall-clock time in milliseconds.
        memorialDayHistoryItem.updateTime = System.currentTimeMillis();
        WatermarkManager.getInstance().recordMemorialDay(memorialDayHistoryItem, this.index, this.sceneKey);
        WatermarkManager.getInstance().notifyDataChanged();
        AppServices.getInstance().refresh();
        this.dialog.dismiss();
    }
}
