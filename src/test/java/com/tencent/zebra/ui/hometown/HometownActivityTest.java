/*
 * Tests picking a city in HometownActivity two ways: from the list grouped by initial, opened with
 * the longDistanceLove sid, and from the search results, opened with no extras. In both cases the
 * tapped city's name must be stored through DataPrefs and the result set to RESULT_OK. Cities are
 * found by the name and province values of HometownRecord, so the tests rely on the bundled city
 * data.
 */
package com.tencent.zebra.ui.hometown;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HometownActivityTest {

    private static HometownActivity open(Intent intent) {
        return Robolectric.buildActivity(HometownActivity.class, intent).setup().get();
    }

    /** The camera opens the list for its long-distance track; the cities come from the asset,
     *  grouped by initial, and the tapped one is stored as the lover's city. */
    @Test
    public void groupedCityIsPickedForTheTrack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HometownActivity.class)
                .putExtra("sid", "longDistanceLove");
        HometownActivity activity = open(intent);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.hometown_expandable_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // -1 means not found. The outer loop stops after the group holding the match; a second
        // match in the same group would overwrite the first.
        int group = -1;
        int child = -1;
        for (int g = 0; g < adapter.getGroupCount() && child < 0; g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if ("杭州".equals(((HometownRecord) adapter.getChild(g, c)).getValue("name"))) {
                    group = g;
                    child = c;
                }
            }
        }
        assertTrue("杭州 is listed", child >= 0);
        // The matched record must carry its province as well as its name.
        assertEquals("浙江省", ((HometownRecord) adapter.getChild(group, child)).getValue("province"));

        // performItemClick takes a flat position over the visible rows, so the group and child
        // pair is packed and then converted to that position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, flat);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州", DataPrefs.getStoredLovercity());
    }

    /** Opened without extras (no current track), the search lists only matching cities and the
     *  tapped result is stored. */
    @Test
    public void searchFiltersCitiesWithoutExtras() {
        HometownActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), HometownActivity.class));
        // Switches straight to the search state instead of tapping the search entry.
        activity.setState(State.STATE_SEARCH_HOMETOWN);
        // Setting the text is enough to refilter; the count is read right after, with no looper
        // idling.
        activity.searchEditText.setText("州");
        int count = activity.filterAdapter.getCount();
        // More than three matches are required, and each one must contain the typed character.
        assertTrue(count > 3);
        for (int i = 0; i < count; i++) {
            assertTrue(((HometownRecord) activity.filterAdapter.getItem(i)).getValue("name").contains("州"));
        }
        String first = ((HometownRecord) activity.filterAdapter.getItem(0)).getValue("name");
        // Row 0 of listView is the first filtered result, whose name was read just before.
        activity.listView.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(first, DataPrefs.getStoredLovercity());
    }
}
