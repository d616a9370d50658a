/*
 * Robolectric tests that drive the camera screen as a user would. Each test starts from the
 * activity that CameraStart provides and clicks or swipes through the window. It lets
 * Device.settle run pending work, then checks WatermarkManager, RecentSearchCache, the shadow
 * camera, started intents or the latest dialog. The pager and currentMark helpers find the
 * watermark pager and its current page by layout position. swipe feeds a full touch sequence and
 * draws frames between events so scroll animations can finish.
 */
package com.android.camera;

import static com.tencent.gezebra.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.ui.settings.SettingsActivity;
import com.tencent.zebra.watermark.TextElement;
import com.tencent.zebra.watermark.WatermarkManager;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** The camera screen's jobs, each from the app's start (the launcher activity on Robolectric's device). */
public class CameraActivityTest extends CameraStart {

    /**
     * The test has two parts. First, a swipe on the watermark pager must change the current track
     * and show it on the current page. Then, with the thumb bar open, a swipe on its pager must
     * change the selected category.
     */
    @Test
    public void swipesGoToAnotherWatermarkAndAnotherCategory() {
        String before = WatermarkManager.getInstance().getCurrentTrack();
        swipe(pager());
        String after = WatermarkManager.getInstance().getCurrentTrack();
        assertNotNull(after);
        assertNotEquals(before, after);
        // The page at the pager's scroll offset must carry the new track as its tag, so the screen
        // and the manager agree.
        assertEquals(after, currentMark().getTag());

        // Opens the thumb bar so its category pager can receive the swipe.
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        String category = RecentSearchCache.getInstance().getCurrentSelection();
        swipe(activity.findViewById(R.id.thumb_parent_pager));
        assertNotEquals(category, RecentSearchCache.getInstance().getCurrentSelection());
    }

    @Test
    public void thumbBarPicksAWatermark() {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thumb_parent_layout).getVisibility());
        String before = WatermarkManager.getInstance().getCurrentTrack();
        // Index 1 takes the second matching view, so the click lands on a thumb other than the
        // first.
        View thumb = find(activity.findViewById(R.id.thumb_parent_pager), v -> v.isShown()
                && shadowOf(v).getOnClickListener() != null
                && shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("ItemClickListener"), 1);
        thumb.performClick();
        Device.settle();
        // Picking a thumb must also close the bar.
        assertEquals(View.GONE, activity.findViewById(R.id.thumb_parent_layout).getVisibility());
        String picked = WatermarkManager.getInstance().getCurrentTrack();
        assertNotEquals(before, picked);
        assertEquals(picked, currentMark().getTag());
    }

    @Test
    public void editedTextShowsOnTheOverlay() {
        // The test relies on a clickType 1 element opening the edit dialog that is read next.
        View element = find(currentMark(), v -> v.getTag() instanceof TextElement && v.isClickable()
                && ((TextElement) v.getTag()).clickType == 1, 0);
        element.performClick();
        Device.settle();
        // The newest dialog is taken as the editor, and its edit_text and confirm views are used.
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("海边日出");
        editor.findViewById(R.id.confirm).performClick();
        Device.settle();
        View shown = find(currentMark(), v -> v.getTag() instanceof TextElement
                && "海边日出".equals(((TextElement) v.getTag()).text), 0);
        assertTrue(shown.isShown());
    }

    @Test
    public void switchesCameraAndFlashMode() {
        // Each click toggles the camera, checked through the last id passed to open: 1 after the
        // first click and 0 after the second.
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        ViewGroup flash = activity.findViewById(R.id.camera_flash_slection);
        // The camera's shadow, cast to Device.Sensor, is read for the applied flash-mode value
        // before and after the clicks.
        Device.Sensor camera = Shadow.extract(activity.photoModule.cameraDevice.getCamera());
        String before = camera.applied("flash-mode");
        // Two clicks, on child 0 and then child 1; only the final applied value must differ from
        // the starting one.
        flash.getChildAt(0).performClick();
        Device.settle();
        flash.getChildAt(1).performClick();
        Device.settle();
        String after = camera.applied("flash-mode");
        assertNotNull(after);
        assertNotEquals(before, after);
    }

    @Test
    public void filterTappedBeforeThePictureIsReadyOpensOnTheNextTap() {
        // Makes the package manager report this package, so the filter button starts an activity
        // instead of offering an install as in the downloads test.
        PackageInfo ttpic = new PackageInfo();
        ttpic.packageName = "com.tencent.ttpic";
        ttpic.versionCode = 10;
        shadowOf(activity.getPackageManager()).installPackage(ttpic);
        // There is no settle after the shutter, so the picture is not yet saved when filter is
        // first clicked.
        activity.findViewById(R.id.shutter_button).performClick();
        // tapped before the picture is saved: the app asks to wait
        activity.findViewById(R.id.filter_btn).performClick();
        Device.settle();
        // The first click must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The settle above has run the pending save, so this click starts the filter activity at
        // once.
        activity.findViewById(R.id.filter_btn).performClick();
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(filter);
        assertEquals(1008, filter.requestCode);
    }

    @Test
    public void settingsButtonOpensSettings() {
        // The settings button is inside the thumb bar, so the bar is opened first.
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        activity.findViewById(R.id.thumb_parent_setting_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backOnThePreviewAsksWhetherToExit() {
        View window = activity.getWindow().getDecorView();
        // Both down and up are sent, because back is handled on key up in the platform's default
        // flow.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("退出", ((TextView) exit.findViewById(R.id.dialog_title_text)).getText().toString());
        assertEquals("确定要退出吗？", ((TextView) exit.findViewById(R.id.dialog_message_text)).getText().toString());
        // btn_right must cancel: the dialog closes and the activity keeps running.
        exit.findViewById(R.id.btn_right).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    private ViewGroup pager() {
        // The watermark pager is taken to be the second child of waterframebase.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
    }

    /** The watermark shown on the pager's current page. */
    private ViewGroup currentMark() {
        ViewGroup pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // A page is current when its left edge equals the pager's scroll offset. With 1080 px
            // pages and scrollX at 2160, for example, the page whose left edge is 2160 is chosen.
            if (page.getLeft() == pager.getScrollX()) {
                // The page's first child is the watermark view that is returned.
                return (ViewGroup) page.getChildAt(0);
            }
        }
        throw new AssertionError("no current watermark");
    }

    /** A finger dragged from right to left across the view, as the window delivers it. */
    private void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The drag runs along the vertical middle from 90% to 10% of the width; for a 1000 px view
        // at x 0 that is from 900 to 100.
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * 0.9f;
        float to = at[0] + view.getWidth() * 0.1f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 10 ms apart, each covering a tenth of the way, so the pager sees a steady drag
        // with a measurable speed.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Every event shares the down time, which marks them as one gesture.
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        // frames go on being drawn while the page settles
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 frames of 16 ms, about 0.8 s in total, are drawn into an offscreen bitmap so
        // animations that advance while drawing keep running.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
        Device.settle();
    }
}
