/*
 * Types a nickname into exifInfo's NickNameString editor, confirms with the title bar's right
 * button, and checks that the element shows it.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import android.widget.EditText;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The profile nickname editor (exifInfo): the typed nickname shows. */
public class ProfileJobTest extends EditorJobs {
    @Test
    public void profileNicknameShows() {
        pick("特色", "exifInfo");
        tap("NickNameString");
        TitleDialog editor = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("小鹿");
        // Settling after the confirm lets the new nickname reach the overlay before shown reads
        // it.
        editor.getTitleBar().getRightTextView().performClick();
        Device.settle();
        assertEquals("小鹿", shown("NickNameString"));
    }
}
