/*
 * Picks the fourth lyric of lyricBird's chooser and checks the line and its song title. It then
 * opens the editor from the chooser, confirms a typed line, and checks both how that line wraps
 * and where it sits relative to the time element.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The lyric chooser (lyricBird): a line is picked with its song; an edited line shows whole. */
public class LyricJobTest extends EditorJobs {
    @Test
    public void lyricIsPickedWithItsSong() {
        pick("特色", "lyricBird");
        tap("lyricText");
        clickItem(ShadowDialog.getLatestDialog(), 3);
        assertEquals("后来终于在眼泪中明白", shown("lyricText"));
        assertEquals("后来", shownText("lyricTitle"));

        // the editor's longest line (20): two lines above the time
        tap("lyricText");
        ShadowDialog.getLatestDialog().findViewById(R.id.editor).performClick();
        Device.settle();
        TitleDialog editor = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_lyrics)).setText("我和我的祖国一刻也不能分割无论我走到哪里");
        editor.getTitleBar().getRightTextView().performClick();
        Device.settle();
        // The 20 characters break after the tenth, so the frame holds ten characters per line
        // here.
        assertEquals("我和我的祖国一刻也不\n能分割无论我走到哪里", drawnText("lyricText"));
        // A bottom at or above the time's top means the two-line lyric does not overlap the time.
        assertTrue(textImage("lyricText").getBottom() <= textImage("time").getTop());
    }
}
