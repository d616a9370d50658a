/*
 * On click, opens a second TitleDialog for editing a lyrics text and its name. Both fields are
 * prefilled, and each is paired with a count label, a clear button, and focus and text listeners
 * that receive this object. The back and complete buttons are wired to listeners holding the new
 * dialog. The initial labels and clear-button visibility use the counts passed to the constructor,
 * not the lengths of the prefilled text.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.ColorType;
import com.tencent.zebra.foundation.widget.TitleDialog;

final class LyricsEditClickListener implements android.view.View.OnClickListener {
	final Context context;
	final TitleDialog dialog;
	final String lyrics;
	final String name;
	final int nameLength;
	final int lyricsCount;
	final LengthConfig lyricsLimit;
	final LengthConfig nameLimit;
	final String watermarkKey;
	final String prefKey;

	LyricsEditClickListener(Context context1, TitleDialog titledialog,
			String s, String s1, int i, int j,
			LengthConfig lengthconfig, LengthConfig lengthconfig1, String s2,
			String s3) {
		context = context1;
		dialog = titledialog;
		lyrics = s;
		name = s1;
		nameLength = i;
		lyricsCount = j;
		lyricsLimit = lengthconfig;
		nameLimit = lengthconfig1;
		watermarkKey = s2;
		prefKey = s3;
	}

	public void onClick(View view) {
		TitleDialog editDialog = new TitleDialog(context, 289);
		editDialog.setBackgroundColor(context.getResources().getColor(
				R.color.watermark_chooser_bg));
		editDialog.getTitleBar().setTitles(
				context.getString(R.string.wm_chooser_lyrics_text_title_edit),
				context.getString(R.string.wm_chooser_lyrics_text_title),
				context.getString(R.string.com_complete),
				ColorType.BACK, ColorType.BLUE);
		// The calling dialog gets the same chooser background color as the new edit dialog.
		dialog.setBackgroundColor(context.getResources().getColor(
				R.color.watermark_chooser_bg));
		View layout = LayoutInflater.from(context).inflate(
				R.layout.wm_chooser_lyrics_text_edit, null);
		EditText edittext1 = (EditText) layout
				.findViewById(R.id.edit_lyrics);
		// The stored lyrics are transformed by replaceStringFirstWrapSign before being displayed,
		// and the cursor is placed at the end of the result.
		String s1 = DialogUtils.replaceStringFirstWrapSign(lyrics);
		int k = s1.length();
		if (k < 0)
			k = 0;
		edittext1.setText(s1);
		edittext1.setSelection(k);
		EditText edittext2 = (EditText) layout
				.findViewById(R.id.edit_lyrics_name);
		edittext2.setText(name);
		// nameLength must not exceed the length of name, or setSelection throws
		// IndexOutOfBoundsException.
		edittext2.setSelection(nameLength);
		ImageView imageview = (ImageView) layout
				.findViewById(R.id.btn_clear_name);
		imageview.setOnClickListener(new ClearInputClickListener(this, edittext2));
		// The name clear button is hidden when nameLength is zero or less and shown otherwise.
		imageview.setVisibility(nameLength <= 0 ? View.GONE
				: View.VISIBLE);
		TextView textview = (TextView) layout.findViewById(R.id.label);
		String s4;
		// Example: a count of 35 against a limit of 30 shows 35 in the warning color followed by
		// /30, while 12 shows a plain 12/30.
		if (lyricsCount > lyricsLimit.maxLength)
			s4 = "<font color=\"#DD4F4F\">" + lyricsCount + "</font>";
		else
			s4 = "" + lyricsCount;
		textview.setText(Html.fromHtml(s4 + "/" + lyricsLimit.maxLength));
		String s7;
		if (nameLength > nameLimit.maxLength)
			s7 = "<font color=\"#DD4F4F\">" + nameLength + "</font>";
		else
			s7 = "" + nameLength;
		TextView textview1 = (TextView) layout.findViewById(R.id.name_count_label);
		textview1.setText(Html.fromHtml(s7 + "/" + nameLimit.maxLength));
		ImageView imageview1 = (ImageView) layout.findViewById(R.id.btn_clear);
		imageview1.setOnClickListener(new ClearTextButtonListener(this, edittext1));
		int j1;
		if (lyricsCount <= 0)
			j1 = View.GONE;
		else
			j1 = View.VISIBLE;
		imageview1.setVisibility(j1);
		// The lyrics field's listeners all get its count label and clear button. The name field's
		// focus listener gets only its label, and its text watcher also gets its clear button.
		edittext1.setOnFocusChangeListener(new FocusCounterListener(this,
				edittext1, textview, imageview1));
		edittext1.addTextChangedListener(new LengthTipWatcher(this, edittext1,
				textview, imageview1));
		edittext2.setOnFocusChangeListener(new FocusLengthTipListener(this,
				edittext2, textview1));
		edittext2.addTextChangedListener(new ClearButtonWatcher(this, edittext2,
				textview1, imageview));
		editDialog.setLeftButtonListener(new LyricsEditDismissClickListener(this,
				editDialog));
		editDialog.setRightButtonListener(new ConfirmClickListener(this,
				edittext1, edittext2, editDialog));
		// The content fills the dialog's width and its height wraps the inflated layout.
		editDialog.addContentView(layout,
				new LinearLayout.LayoutParams(-1, -2));
		editDialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
		editDialog.show();
	}
}
