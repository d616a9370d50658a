package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The dialect chooser (cityImpression): a phrase is picked with its language. */
public class DialectJobTest extends EditorJobs {
    @Test
    public void dialectPhraseIsPicked() {
        pick("地点", "cityImpression");
        tap("fangyanStr");
        clickItem(ShadowDialog.getLatestDialog(), 2);
        assertEquals("巴适得很", shown("fangyanStr"));
        assertEquals("四川话", shownText("fangyanStrLanguage"));
    }
}
