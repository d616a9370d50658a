package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The lyric chooser (lyricBird): a line is picked with its song. */
public class LyricJobTest extends EditorJobs {
    @Test
    public void lyricIsPickedWithItsSong() {
        pick("特色", "lyricBird");
        tap("lyricText");
        clickItem(ShadowDialog.getLatestDialog(), 3);
        assertEquals("后来终于在眼泪中明白", shown("lyricText"));
        assertEquals("后来", shownText("lyricTitle"));
    }
}
