/*
 * Tests ResourceProvider through two routes. The first is OpDataUtils' bulk replace followed by
 * its map query; the second is plain ContentResolver insert, query and delete on the op detail
 * URI, with an op id appended. The @Before step registers the provider, so every resolver call in
 * a test reaches it.
 */
package com.tencent.zebra.data.database.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The op data the ad fetcher stores and the ad dialog reads, through the manifest's provider. */
@RunWith(RobolectricTestRunner.class)
public class ResourceProviderTest {

    @Before
    public void startProvider() {
        // Android starts the manifest's providers with the process, before anything reads their
        // URIs; Robolectric only starts them on first use.
        Robolectric.setupContentProvider(ResourceProvider.class);
    }

    /**
     * Builds a row with the key and value columns; the detail test adds op_id to it.
     */
    private static ContentValues op(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);
        return cv;
    }

    @Test
    public void opDataIsReplacedAsAWhole() {
        // Each replace returns true. The second call holds only banner, so the map equalling
        // {banner=3} shows that the splash row from the first call was removed, not merged.
        assertTrue(OpDataUtils.replaceAllOpData(Arrays.asList(op("banner", "1"), op("splash", "2"))));
        assertTrue(OpDataUtils.replaceAllOpData(Arrays.asList(op("banner", "3"))));

        Map<String, String> expected = new HashMap<String, String>();
        expected.put("banner", "3");
        assertEquals(expected, OpDataUtils.queryOpMap(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void opDetailRowsAreKeptPerOp() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues detail = op("title", "summer");
        detail.put("op_id", "7");
        cr.insert(OpDetailTableColumns.CONTENT_URI, detail);
        // Appending the op id 7 to the URI narrows both the query and the delete to the detail
        // rows of that op.
        Uri ofOp7 = Uri.withAppendedPath(OpDetailTableColumns.CONTENT_URI, "7");

        Cursor c = cr.query(ofOp7, null, null, null, null);
        try {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("summer", c.getString(c.getColumnIndexOrThrow("value")));
        } finally {
            c.close();
        }
        // The delete reports one row removed, and the unfiltered query then counts none left.
        assertEquals(1, cr.delete(ofOp7, null, null));
        assertEquals(0, cr.query(OpDetailTableColumns.CONTENT_URI, null, null, null, null).getCount());
    }
}
