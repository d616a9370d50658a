/*
 * Drives the cityImpression watermark through the EditorJobs helpers. It picks the third phrase of
 * the chooser list and checks the stored phrase and its language. It then reopens the chooser,
 * moves to its editor, confirms a typed phrase and language, and checks the text each element
 * actually draws.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The dialect chooser (cityImpression): a phrase is picked with its language; an edited one shows whole. */
public class DialectJobTest extends EditorJobs {
    @Test
    public void dialectPhraseIsPicked() {
        pick("地点", "cityImpression");
        tap("fangyanStr");
        // Position 2 is the third row; the asserted phrase and language are whatever the list
        // holds there.
        clickItem(ShadowDialog.getLatestDialog(), 2);
        assertEquals("巴适得很", shown("fangyanStr"));
        assertEquals("四川话", shownText("fangyanStrLanguage"));

        // the editor's longest phrase (12) and language (4)
        tap("fangyanStr");
        // The editor button sits in the chooser dialog, and the edit dialog then becomes the
        // latest one, so the app must settle before that dialog is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.editor).performClick();
        Device.settle();
        TitleDialog editor = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_sentence)).setText("今朝天气老好额阿拉去白相");
        ((EditText) editor.findViewById(R.id.edit_language)).setText("上海闲话");
        editor.getTitleBar().getRightTextView().performClick();
        Device.settle();
        // drawnText reads the element's TextView, so a cut or wrapped phrase fails here even when
        // the stored value is right.
        assertEquals("今朝天气老好额阿拉去白相", drawnText("fangyanStr"));
        assertEquals("上海闲话", drawnText("fangyanStrLanguage"));
    }
}
