/*
 * Handles a click in the dialect chooser's list, where position i maps to list entry i - 1. The
 * caption for type is set to "0" in the watermark package's WatermarkManager. The entry is split
 * by DialogUtils.splitDialect, and both parts are stored through updateCostomizeTextLoginData. The
 * logic package's WatermarkManager, a different class, is then told once about the change and the
 * dialog closes.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.WatermarkManager;

import java.util.List;

/**
 * Splits the clicked dialect entry into language and sentence and saves each under its own key.
 */
final class DialectTextItemClickListener implements AdapterView.OnItemClickListener {
    final TitleDialog dialog;
    /**
     * A raw list of dialect strings; each entry is cast to String when it is used.
     */
    final List list;
    final String prefKey;
    final String subKey1;
    final String subKey2;
    final String type;

    /**
     * prefKey with subKey1 addresses the sentence, and subKey2 with the fixed name
     * "fangyanStrLanguage" addresses the language.
     */
    DialectTextItemClickListener(String type, List list, String prefKey, String subKey1, String subKey2, TitleDialog titleDialog) {
        this.type = type;
        this.list = list;
        this.prefKey = prefKey;
        this.subKey1 = subKey1;
        this.subKey2 = subKey2;
        this.dialog = titleDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Entries start at position 1, so position 0 has no entry; a click there saves nothing and
        // leaves the dialog open. A click at position 3, for example, reads list entry 2.
        if (i > 0) {
            WatermarkManager.getInstance().putCaption(this.type, "0");
            // The split result must have at least two elements, because both index 0 and index 1
            // are read below.
            String[] splitDialect = DialogUtils.splitDialect((String) this.list.get(i - 1));
            // The sentence is saved first, and unconditionally, so both updates always run and
            // neither is skipped by the || below.
            boolean sentenceUpdated = DialogUtils.updateCostomizeTextLoginData(this.prefKey, splitDialect[1], this.subKey1, true);
            // Index 0 is the language and index 1 the sentence; listeners are notified once if
            // either changed.
            if (DialogUtils.updateCostomizeTextLoginData(this.subKey2, splitDialect[0], "fangyanStrLanguage", true) || sentenceUpdated) {
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
            }
            this.dialog.dismiss();
        }
    }
}
