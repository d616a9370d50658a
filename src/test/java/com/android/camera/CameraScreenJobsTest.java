/*
 * Robolectric tests of the camera activity held in the inherited activity field. Each test drives
 * the screen with taps and clicks, runs the main looper through Device.settle, and then checks
 * views and WatermarkManager's current album and track. tap sends a down/up pair through the decor
 * view, so the window's own hit testing finds the target. frames advances the looper in 16 ms
 * steps and draws the window, so pager scrolls finish. currentPage picks a pager's shown child by
 * its scroll offset, and currentMark applies it to the watermark pager.
 */
package com.android.camera;

import static com.tencent.gezebra.Device.collect;
import static com.tencent.gezebra.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.ui.location.LocationActivity;
import com.tencent.zebra.watermark.WatermarkManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/** The camera screen as a user drives it from the app's start: shutter, thumbnail bar, picker. */
public class CameraScreenJobsTest extends CameraStart {

    @Test
    public void shutterTapTakesAPictureAndTheSaveReturnsToTheLivePreview() {
        tap(activity.findViewById(R.id.shutter_button));
        // the press focused; the camera answers
        Camera camera = activity.photoModule.cameraDevice.getCamera();
        ((ShadowCamera) Shadow.extract(camera)).invokeAutoFocusCallback(true, camera);
        // Settles at most 10 times and stops as soon as the done button shows; the assertion after
        // it fails if the button never appeared.
        for (int i = 0; i < 10 && !activity.findViewById(R.id.done_button).isShown(); i++) {
            Device.settle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.done_button).getVisibility());

        activity.findViewById(R.id.done_button).performClick();
        // The same bounded wait, the other way round: it runs until done is hidden, at most 10
        // rounds.
        for (int i = 0; i < 10 && activity.findViewById(R.id.done_button).isShown(); i++) {
            Device.settle();
        }
        assertTrue(activity.findViewById(R.id.shutter_button).isShown());
        // nothing is drawn over the preview surface
        View screen = activity.getWindow().getDecorView();
        // Paints the whole view tree into a window-sized ARGB_8888 bitmap, so the pixel check
        // reads what the views draw over the preview.
        Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shown));
        View preview = activity.findViewById(R.id.preview_surface_view);
        int[] at = new int[2];
        preview.getLocationInWindow(at);
        // Samples the preview's horizontal middle, a quarter of the way down, in window
        // coordinates; a preview at (0,100) sized 720x960 is sampled at (360,340). That pixel must
        // not be pure white.
        assertNotEquals(Color.WHITE, shown.getPixel(at[0] + preview.getWidth() / 2, at[1] + preview.getHeight() / 4));
        // the picker stays reachable
        View picker = activity.findViewById(R.id.wm_sel_btn);
        assertTrue(picker.isShown());
        tap(picker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thumb_parent_layout).getVisibility());
    }

    @Test
    public void locationButtonTapOpensThePlacePicker() {
        tap(activity.findViewById(R.id.location_button));
        // The shadow records started activities; this returns null when none was started, so the
        // null check comes before reading the component.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        assertFalse(activity.findViewById(R.id.done_button).isShown());
    }

    @Test
    public void pickFromACategoryOfAnotherSizeShowsThePickedWatermark() {
        // The manager holds 9 items before the pick; the category picked below must list a
        // different number of thumbnails.
        assertEquals(9, WatermarkManager.getInstance().getItemCount());
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        find(activity.findViewById(R.id.thumb_parent_indicator),
                v -> v instanceof TextView && "地点".contentEquals(((TextView) v).getText()), 0).performClick();
        // Lets the pager scroll to the new category's page before its thumbnails are collected.
        frames();
        List<View> thumbs = new ArrayList<>();
        // Thumbnails are found by the simple name of their click listener's class, and only shown
        // ones are kept.
        collect(currentPage(activity.findViewById(R.id.thumb_parent_pager)), v -> v.isShown()
                && shadowOf(v).getOnClickListener() != null
                && shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("ItemClickListener"), thumbs);
        assertNotEquals(9, thumbs.size());
        // Takes the second thumbnail; the later check that the watermark pager sits on item 1
        // relies on this index.
        View thumb = thumbs.get(1);
        String wanted = ((WatermarkItem) thumb.getTag()).getSid();
        thumb.performClick();
        Device.settle();
        assertEquals(wanted, WatermarkManager.getInstance().getCurrentTrack());
        assertEquals(wanted, currentMark().getTag());
        assertEquals("地点", ((TextView) activity.findViewById(R.id.iconText)).getText().toString());
        // The watermark pager is the second child of waterframebase; its page count must equal the
        // number of thumbnails collected.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
        assertEquals(thumbs.size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void closingTheThumbBarKeepsTheWatermark() {
        // Both are recorded before the bar opens, so the checks after closing compare against the
        // state before it.
        String album = WatermarkManager.getInstance().getCurrentAlbum();
        String track = WatermarkManager.getInstance().getCurrentTrack();
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        activity.findViewById(R.id.thumb_parent_close_btn).performClick();
        Device.settle();
        // Closing must hide the bar as GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.thumb_parent_layout).getVisibility());
        assertEquals(album, WatermarkManager.getInstance().getCurrentAlbum());
        assertEquals(track, WatermarkManager.getInstance().getCurrentTrack());
        assertEquals(track, currentMark().getTag());
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thumb_parent_layout).getVisibility());
    }

    @Test
    public void recentTabShowsItsThumbnails() {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        find(activity.findViewById(R.id.thumb_parent_indicator),
                v -> v instanceof TextView && "最近".contentEquals(((TextView) v).getText()), 0).performClick();
        frames();
        List<View> thumbs = new ArrayList<>();
        // Here thumbnails are picked by their view id, and only shown ones are kept.
        collect(currentPage(activity.findViewById(R.id.thumb_parent_pager)),
                v -> v.getId() == R.id.thumb_grid_item_thumbnail && v.isShown(), thumbs);
        assertFalse(thumbs.isEmpty());
        for (View thumb : thumbs) {
            // A thumbnail's drawable can arrive after later looper work, so each one gets up to 10
            // settles before the non-null check.
            for (int i = 0; i < 10 && ((ImageView) thumb).getDrawable() == null; i++) {
                Device.settle();
            }
            assertNotNull(((ImageView) thumb).getDrawable());
        }
    }

    /** A finger's tap on the view, as the window delivers it. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (40,1500) sized 200x120 is tapped at
        // (140,1560).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, and the up comes 60 ms after it with metaState 0, so
        // the pair reads as one short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the click posted before the caller checks the screen.
        Device.settle();
    }

    /** Frames go on being drawn while a pager scrolls to its page. */
    private void frames() {
        View window = activity.getWindow().getDecorView();
        // One bitmap is reused for all 50 draws.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 steps of 16 ms advance 800 ms of looper time, with a draw after each so that
        // scrolling driven from drawing moves on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
        Device.settle();
    }

    /** The page a pager shows. */
    private static ViewGroup currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is current when its left edge equals the pager's scrollX. With 720-wide pages
            // and scrollX 1440, that is the child laid out at left 1440; mid-scroll no child
            // matches, and the method throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    /** The watermark shown on the watermark pager's current page. */
    private ViewGroup currentMark() {
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
        // The first child of the shown page is the mark, whose tag the tests compare with the
        // current track's sid.
        return (ViewGroup) currentPage(pager).getChildAt(0);
    }
}
