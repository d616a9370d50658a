package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The long stamp text chooser (literaryLife): a suggestion is picked. */
public class StampLongTextJobTest extends EditorJobs {
    @Test
    public void longStampTextIsPickedFromItsSuggestions() {
        pick("心情", "literaryLife");
        tap("literaryStampText");
        // Suggestion 2 is expected to be the text asserted below.
        clickItem(ShadowDialog.getLatestDialog(), 2);
        assertEquals("还有诗和远方", shown("literaryStampText"));
    }
}
