/*
 * On click, opens a second TitleDialog for editing a long text: it inflates the edit layout, fills
 * the EditText, shows a count against config.maxLength, and wires clear, back, confirm and
 * text-change listeners, each given this object. countLines fills lineCount, lineBreaks and
 * charCount, which the label and the colouring read, so it must run first. The maxLength field is
 * used as the current text length: as the cursor position, the number shown and the clear button's
 * test.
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

final class LongTextEditDialogClickListener
  implements View.OnClickListener
{
  final LengthConfig config;
  final Context context;
  final String initialText;
  final TitleDialog dialog;
  final String text;
  final int maxLength;
  final boolean showCount;
  final String key;
  final String prefix;
  /**
   * lineCount counts line breaks met before the limit, lineBreaks counts all of them, and
   * charCount counts every other character.
   */
  int lineCount;
  int lineBreaks;
  private int charCount;

  LongTextEditDialogClickListener(LengthConfig paramTextLimit, Context paramContext, String paramString1, TitleDialog paramTitleDialog, String paramString2, int paramInt, boolean paramBoolean, String paramString3, String paramString4)
  {
    this.config = paramTextLimit;
    this.context = paramContext;
    this.initialText = paramString1;
    this.dialog = paramTitleDialog;
    this.text = paramString2;
    this.maxLength = paramInt;
    this.showCount = paramBoolean;
    this.key = paramString3;
    this.prefix = paramString4;
    this.lineCount = 0;
    this.lineBreaks = 0;
    this.charCount = 0;
  }

  // Counts all line breaks, and separately those met before the length limit is reached
  final void countLines(CharSequence paramCharSequence)
  {
    this.lineCount = 0;
    this.lineBreaks = 0;
    this.charCount = 0;
    int i = 0;
    while (i < paramCharSequence.length())
    {
      if (paramCharSequence.charAt(i) == '\n')
      {
        if (this.charCount < this.config.maxLength)
          this.lineCount += 1;
        this.lineBreaks += 1;
      }
      else
      {
        this.charCount += 1;
      }
      i += 1;
    }
  }

  @Override
  public void onClick(View paramView)
  {
    TitleDialog editDialog = new TitleDialog(this.context, 545);
    editDialog.setBackgroundColor(this.context.getResources().getColor(R.color.watermark_chooser_bg));
    editDialog.getTitleBar().setTitles(this.context.getString(R.string.wm_chooser_long_text_title_edit), this.initialText, this.context.getString(R.string.com_complete), ColorType.BACK, ColorType.BLUE);
    // The first dialog gets the same background colour as the new one.
    this.dialog.setBackgroundColor(this.context.getResources().getColor(R.color.watermark_chooser_bg));
    View localView = LayoutInflater.from(this.context).inflate(R.layout.wm_chooser_long_text_edit, null);
    EditText localEditText = (EditText)localView.findViewById(R.id.edit_text);
    localEditText.setText(this.text);
    localEditText.setSelection(this.maxLength);
    TextView localTextView = (TextView)localView.findViewById(R.id.label);
    countLines(this.text);
    String localObject;
    // Over the limit the number is shown red and reduced by all line breaks: length 12 with 2
    // breaks and limit 10 gives a red "10" and then "/10".
    if (this.maxLength > this.config.maxLength)
      localObject = "<font color=\"#DD4F4F\">" + (this.maxLength - this.lineBreaks) + "</font>";
    else
      localObject = "" + this.maxLength;
    if (this.showCount)
    {
      localTextView.setText(Html.fromHtml(localObject + "/" + this.config.maxLength));
      // Once the text reaches the limit, changeTextColor gets the limit plus lineCount, which
      // moves the limit past the line breaks met before it.
      if (this.text.length() >= this.config.maxLength)
        DialogUtils.changeTextColor(this.context, this.text, this.config.maxLength + this.lineCount, localEditText, this.config);
    }
    ImageView clearButton = (ImageView)localView.findViewById(R.id.btn_clear);
    clearButton.setOnClickListener(new LongTextEditClearClickListener(this, localEditText));
    // The clear button shows only when there is text.
    clearButton.setVisibility(this.maxLength > 0 ? View.VISIBLE : View.GONE);
    localEditText.addTextChangedListener(new WordCountWatcher(this, localEditText, localTextView, clearButton));
    editDialog.setLeftButtonListener(new LongTextEditDismissClickListener(this, editDialog));
    editDialog.setRightButtonListener(new ConfirmInputClickListener(this, localEditText, editDialog));
    editDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
    editDialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
    editDialog.show();
  }
}
