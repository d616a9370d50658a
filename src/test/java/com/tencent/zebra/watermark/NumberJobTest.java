/*
 * Types 680 into foodie's calorie editor and checks the stored text. It then shoots and compares
 * the calorie area of the saved photo with the element's drawing from before and after the edit.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The number editor (foodie): the typed number shows on the overlay and in the saved photo. */
public class NumberJobTest extends EditorJobs {
    @Test
    public void typedNumberShowsOnOverlayAndPhoto() {
        pick("美食", "foodie");
        // Drawn before the tap, so the old number's image is available for the comparison at the
        // end.
        Bitmap before = drawn(textImage("foodieCalorie"));
        tap("foodieCalorie");
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("680");
        editor.findViewById(R.id.confirm).performClick();
        Device.settle();
        assertEquals("680", shown("foodieCalorie"));
        View image = textImage("foodieCalorie");
        Bitmap after = drawn(image);
        Bitmap photo = photoUnder(shoot(), at(image), image.getWidth(), image.getHeight());
        // distance sums per-channel differences, so the edited drawing must match the photo more
        // closely than the old one, which shows the photo carries the new number.
        assertTrue(distance(photo, after) < distance(photo, before));
    }
}
