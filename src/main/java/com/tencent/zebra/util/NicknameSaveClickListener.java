/*
 * On click, saves an edited nickname only when it differs from the original. The text is cut to
 * the limit, stored in personal prefs and written to the watermark config, and then the renderer
 * is refreshed. The dialog closes either way.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkRenderer;

final class NicknameSaveClickListener implements android.view.View.OnClickListener {
	final EditText input;
	final String original;
	final LengthConfig limit;
	final String prefKey;
	final String watermarkKey;
	final Context context;
	final TitleDialog dialog;

	NicknameSaveClickListener(EditText edittext, String s,
			LengthConfig lengthconfig, String s1, String s2,
			Context context1, TitleDialog titledialog) {
		input = edittext;
		original = s;
		limit = lengthconfig;
		prefKey = s1;
		watermarkKey = s2;
		context = context1;
		dialog = titledialog;
	}

	public void onClick(View view) {
		String s1 = input.getText().toString();
		if (!original.equals(s1)) {
			String s2 = s1;
			// Example: with a limit of 8, twelve characters keep the first 8; a limit of 0 or less
			// keeps the whole text.
			if (limit.maxLength > 0
					&& limit.maxLength < s2.length())
				s2 = s2.substring(0, limit.maxLength);
			DataPrefs.putPersonalInfo(prefKey, s2);
			// Prefs keep the empty string while the watermark attribute gets the default nickname
			// text.
			if (!TextUtils.isEmpty(s2))
				ConfigCache.getInstance().putAttr(watermarkKey, s2);
			else
				ConfigCache.getInstance().putAttr(watermarkKey, context
						.getString(R.string.nickname_default_text));
			WatermarkRenderer.getInstance().refresh();
		}
		dialog.dismiss();
	}
}
