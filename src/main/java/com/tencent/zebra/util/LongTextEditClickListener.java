/*
 * Builds and shows an editor dialog for one long text, on top of the chooser dialog held in
 * editor. The text, cursor and counter label start from values captured at construction. From then
 * on, FormLengthWatcher updates the label and clear button as the user types. The title bar's left
 * button gets FormDismissListener, and the right one gets FormConfirmListener with the edit field
 * and the new dialog.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.ColorType;
import com.tencent.zebra.foundation.widget.TitleDialog;

final class LongTextEditClickListener implements View.OnClickListener {
    final Context context;
    final TitleDialog editor;
    final String hint;
    final String keyHint;
    final int length;
    final LengthConfig limit;
    final boolean showNumber;
    final String text;
    final String title;

    LongTextEditClickListener(Context context, String title, TitleDialog titleDialog, String text, int length, LengthConfig lengthConfig, boolean showNumber, String keyHint, String hint) {
        this.context = context;
        this.title = title;
        this.editor = titleDialog;
        this.text = text;
        this.length = length;
        this.limit = lengthConfig;
        this.showNumber = showNumber;
        this.keyHint = keyHint;
        this.hint = hint;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TitleDialog titleDialog = new TitleDialog(this.context, 545);
        titleDialog.setBackgroundColor(this.context.getResources().getColor(R.color.watermark_chooser_bg));
        titleDialog.getTitleBar().setTitles(this.context.getString(R.string.wm_chooser_long_text_title_edit), this.title, this.context.getString(R.string.com_complete), ColorType.BACK, ColorType.BLUE);
        // The chooser dialog underneath gets the same background colour as the editor.
        this.editor.setBackgroundColor(this.context.getResources().getColor(R.color.watermark_chooser_bg));
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.wm_chooser_long_text_edit, (ViewGroup) null);
        EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
        editText.setText(this.text);
        // The cursor is placed at the captured length, which must fit within the text or EditText
        // throws.
        editText.setSelection(this.length);
        TextView textView = (TextView) inflate.findViewById(R.id.label);
        String str = "";
        // Over the limit the count turns red; for example, length 130 with maxLength 120 shows a
        // red 130/120, while 80 shows plain 80/120.
        if (this.length > this.limit.maxLength) {
            str = str + "<font color=\"#DD4F4F\">" + this.length + "</font>";
        } else {
            str = str + this.length;
        }
        // With showNumber off, the label is left with its layout text.
        if (this.showNumber) {
            textView.setText(Html.fromHtml(str + "/" + this.limit.maxLength));
        }
        ImageView imageView = (ImageView) inflate.findViewById(R.id.btn_clear);
        imageView.setOnClickListener(new ClearButtonClickListener(this, editText));
        // The clear button shows only when there is text.
        imageView.setVisibility(this.length > 0 ? View.VISIBLE : View.GONE);
        // The watcher updates the counter label and the clear button's visibility together on each
        // edit.
        editText.addTextChangedListener(new FormLengthWatcher(this, editText, textView, imageView));
        titleDialog.setLeftButtonListener(new FormDismissListener(this, titleDialog));
        titleDialog.setRightButtonListener(new FormConfirmListener(this, editText, titleDialog));
        titleDialog.addContentView(inflate, new LinearLayout.LayoutParams(-1, -2));
        titleDialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
        titleDialog.show();
    }
}
