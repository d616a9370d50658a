/*
 * Checks foodie's star-rating chooser. The default shows three stars, and the fifth row's button
 * label is empty. Clicking that row then shows five stars.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The star rating list chooser (foodie): its rows show the ratings alone; the picked rating shows as stars. */
public class StarRatingJobTest extends EditorJobs {
    @Test
    public void starRatingIsPickedFromTheList() {
        pick("美食", "foodie");
        assertEquals("★★★", shownText("foodieStarText"));
        tap("foodieStar");
        AdapterView<?> list = (AdapterView<?>) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof AdapterView, 0);
        // The row view is built straight from the adapter, as clickItem does, so its label can be
        // read before clicking.
        TextView label = (TextView) list.getAdapter().getView(4, null, (ViewGroup) list).findViewById(R.id.button);
        // The label text is empty, so the row's rating is not carried in this TextView.
        assertEquals("", label.getText().toString());
        clickItem(ShadowDialog.getLatestDialog(), 4);
        assertEquals("★★★★★", shownText("foodieStarText"));
    }
}
