package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

/** The star rating list chooser (foodie): the picked rating shows as stars. */
public class StarRatingJobTest extends EditorJobs {
    @Test
    public void starRatingIsPickedFromTheList() {
        pick("美食", "foodie");
        assertEquals("★★★", shownText("foodieStarText"));
        tap("foodieStar");
        clickItem(ShadowDialog.getLatestDialog(), 4);
        assertEquals("★★★★★", shownText("foodieStarText"));
    }
}
