/*
 * Applies a dialect entry picked from a list whose first row is a header. The entry is split into
 * a title and content, both are saved, listeners are notified if either changed, and the dialog
 * closes.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkRenderer;

import java.util.List;

final class DialectItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final String watermarkKey;
	final List dialects;
	final String contentKey;
	final String dialectKey;
	final String titleKey;
	final TitleDialog dialog;

	DialectItemClickListener(String s, List list, String s1, String s2,
			String s3, TitleDialog titledialog) {
		watermarkKey = s;
		dialects = list;
		contentKey = s1;
		dialectKey = s2;
		titleKey = s3;
		dialog = titledialog;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// position 0 is the list header
		if (i > 0) {
			// On every real pick, the caption flag for watermarkKey is set to 0 before the entry
			// is applied.
			WatermarkManager.getInstance().putCaption(watermarkKey, "0");
			String parts[] = DialogUtils.splitDialect((String) dialects.get(i - 1));
			String content = WatermarkRenderer.getInstance().unescapeNewlines(
					parts[1]);
			// parts[1] becomes the content with its newlines unescaped and parts[0] the title.
			// Both updates run before the check, so neither save is skipped.
			boolean flag1 = DialogUtils.updateCostomizeTextLoginData(contentKey,
					content, dialectKey, true);
			boolean flag2 = DialogUtils.updateCostomizeTextLoginData(titleKey,
					parts[0], "lyricTitle", true);
			if (flag1 || flag2)
				com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
			dialog.dismiss();
		}
	}
}
