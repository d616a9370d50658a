/*
 * Opens a second TitleDialog for editing two fields, a sentence and a language line, filled from
 * values captured when this listener was built. The counter label is rendered once here from the
 * captured sentence length and limit. After that, the focus listeners and text watchers on both
 * fields keep that one label updated. The left title-bar button goes to a dismiss listener, and
 * the right one to a save listener that receives both fields and the new dialog.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.ColorType;
import com.tencent.zebra.foundation.widget.TitleDialog;

final class DialectTextEditClickListener implements View.OnClickListener {
    final Context context;
    final TitleDialog dialog;
    final String languageHint;
    final LengthConfig languageLimit;
    final int languageLength;
    final String languageText;
    final boolean languageWholeShow;
    final String sentenceHint;
    final LengthConfig sentenceLimit;
    final int sentenceLength;
    final String sentenceText;
    final boolean sentenceWholeShow;

    DialectTextEditClickListener(Context context, TitleDialog titleDialog, String sentenceText, int sentenceLength, String languageText, int languageLength, LengthConfig sentenceLimit, boolean sentenceWholeShow, String sentenceHint, LengthConfig languageLimit, boolean languageWholeShow, String languageHint) {
        this.context = context;
        this.dialog = titleDialog;
        this.sentenceText = sentenceText;
        this.sentenceLength = sentenceLength;
        this.languageText = languageText;
        this.languageLength = languageLength;
        this.sentenceLimit = sentenceLimit;
        this.sentenceWholeShow = sentenceWholeShow;
        this.sentenceHint = sentenceHint;
        this.languageLimit = languageLimit;
        this.languageWholeShow = languageWholeShow;
        this.languageHint = languageHint;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TitleDialog titleDialog = new TitleDialog(this.context, 545);
        titleDialog.setBackgroundColor(this.context.getResources().getColor(R.color.watermark_chooser_bg));
        titleDialog.getTitleBar().setTitles(this.context.getString(R.string.wm_chooser_dialect_text_title_edit), this.context.getString(R.string.wm_chooser_dialect_text_edit_left), this.context.getString(R.string.com_complete), ColorType.BACK, ColorType.BLUE);
        // The calling dialog is given the same background colour as the new edit dialog.
        this.dialog.setBackgroundColor(this.context.getResources().getColor(R.color.watermark_chooser_bg));
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.wm_chooser_dialect_text_edit, (ViewGroup) null);
        EditText editText = (EditText) inflate.findViewById(R.id.edit_sentence);
        editText.setText(this.sentenceText);
        // The cursor goes to the captured length, which must not exceed the text's length or
        // EditText throws an IndexOutOfBoundsException.
        editText.setSelection(this.sentenceLength);
        EditText editText2 = (EditText) inflate.findViewById(R.id.edit_language);
        editText2.setText(this.languageText);
        editText2.setSelection(this.languageLength);
        TextView textView = (TextView) inflate.findViewById(R.id.label);
        String str = "";
        // Counts over the limit are wrapped in a red font tag; for example, length 25 with
        // maxLength 20 becomes a red 25, shown as 25/20 below.
        String countText = this.sentenceLength > this.sentenceLimit.maxLength ? str + "<font color=\"#DD4F4F\">" + this.sentenceLength + "</font>" : str + this.sentenceLength;
        // When whole-show is off, the label keeps the text from its layout.
        if (this.sentenceWholeShow) {
            textView.setText(Html.fromHtml(countText + "/" + this.sentenceLimit.maxLength));
        }
        // Both fields drive the same label view through their own focus and text listeners.
        editText.setOnFocusChangeListener(new FocusTipListener(this, editText, textView));
        editText.addTextChangedListener(new TipTextWatcher(this, editText, textView));
        editText2.setOnFocusChangeListener(new TipFocusListener(this, editText2, textView));
        editText2.addTextChangedListener(new ColorLimitTextWatcher(this, editText2, textView));
        titleDialog.setLeftButtonListener(new DialectTextEditDismissClickListener(this, titleDialog));
        // The save listener reads both edit fields at click time, not the captured strings.
        titleDialog.setRightButtonListener(new SaveLoginClickListener(this, editText, editText2, titleDialog));
        // The content is match-parent wide and wrap-content high (-1, -2).
        titleDialog.addContentView(inflate, new LinearLayout.LayoutParams(-1, -2));
        titleDialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
        titleDialog.show();
    }
}
