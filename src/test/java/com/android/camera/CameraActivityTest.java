package com.android.camera;

import static com.tencent.gezebra.Device.find;
import static com.tencent.gezebra.Device.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.ui.crop.PictureCropActivity;
import com.tencent.zebra.ui.settings.SettingsActivity;
import com.tencent.zebra.watermark.TextElement;
import com.tencent.zebra.watermark.WatermarkManager;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import standin.server.StandInServer;

/** The camera screen's jobs, each from the app's start (the launcher activity on Robolectric's device). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class CameraActivityTest {
    private StandInServer server;
    private CameraActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        activity = (CameraActivity) Device.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shutterThenDoneSavesTheWatermarkedJpeg() throws Exception {
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        Rect mark = markOnPhoto();
        activity.findViewById(R.id.done_button).performClick();
        File jpeg = savedJpeg();
        Bitmap saved = decode(jpeg);
        float scale = saved.getWidth() / (float) pager().getWidth();
        // the photo's own pixels away from the watermark, the watermark's pixels where it lies
        assertClose(Device.SCENE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertFar(Device.SCENE, saved.getPixel((int) (mark.left * scale) + 4, (int) (mark.top * scale) + 4));
        assertTrue(new ExifInterface(jpeg.getPath()).getAttribute(ExifInterface.TAG_USER_COMMENT)
                .startsWith("storycamera="));
    }

    @Test
    public void swipesGoToAnotherWatermarkAndAnotherCategory() {
        String before = WatermarkManager.getInstance().getCurrentTrack();
        swipe(pager());
        String after = WatermarkManager.getInstance().getCurrentTrack();
        assertNotNull(after);
        assertNotEquals(before, after);
        assertEquals(after, currentMark().getTag());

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
        View thumb = find(activity.findViewById(R.id.thumb_parent_pager), v -> v.isShown()
                && shadowOf(v).getOnClickListener() != null
                && shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("ItemClickListener"), 1);
        thumb.performClick();
        Device.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.thumb_parent_layout).getVisibility());
        String picked = WatermarkManager.getInstance().getCurrentTrack();
        assertNotEquals(before, picked);
        assertEquals(picked, currentMark().getTag());
    }

    @Test
    public void editedTextShowsOnTheOverlay() {
        View element = find(currentMark(), v -> v.getTag() instanceof TextElement && v.isClickable()
                && ((TextElement) v.getTag()).clickType == 1, 0);
        element.performClick();
        Device.settle();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("海边日出");
        editor.findViewById(R.id.confirm).performClick();
        Device.settle();
        View shown = find(currentMark(), v -> v.getTag() instanceof TextElement
                && "海边日出".equals(((TextElement) v.getTag()).text), 0);
        assertTrue(shown.isShown());
    }

    @Test
    public void galleryPictureIsCroppedAndWatermarked() throws Exception {
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.jpg");
        picked.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        activity.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1004, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Device.settle();

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1005, crop.requestCode);
        PictureCropActivity cropper = Robolectric.buildActivity(PictureCropActivity.class, crop.intent).setup().get();
        Device.settle();
        // the window system gives the crop view its surface
        SurfaceView cropView = (SurfaceView) ((ViewGroup) cropper.findViewById(R.id.image_parent)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(cropView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        cropper.findViewById(R.id.crop_confirm).performClick();
        Device.settle();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Device.settle();

        activity.findViewById(R.id.done_button).performClick();
        Bitmap saved = decode(savedJpeg());
        assertClose(Color.rgb(200, 40, 40), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        Rect mark = markOnPhoto();
        float scale = saved.getWidth() / (float) pager().getWidth();
        assertFar(Color.rgb(200, 40, 40), saved.getPixel((int) (mark.left * scale) + 4, (int) (mark.top * scale) + 4));
    }

    @Test
    public void switchesCameraAndFlashMode() {
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        ViewGroup flash = activity.findViewById(R.id.camera_flash_slection);
        Device.Sensor camera = Shadow.extract(activity.photoModule.cameraDevice.getCamera());
        String before = camera.applied("flash-mode");
        flash.getChildAt(0).performClick();
        Device.settle();
        flash.getChildAt(1).performClick();
        Device.settle();
        String after = camera.applied("flash-mode");
        assertNotNull(after);
        assertNotEquals(before, after);
    }

    @Test
    public void settingsButtonOpensSettings() {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        activity.findViewById(R.id.thumb_parent_setting_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backOnThePreviewAsksWhetherToExit() {
        View window = activity.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("退出", ((TextView) exit.findViewById(R.id.dialog_title_text)).getText().toString());
        assertEquals("确定要退出吗？", ((TextView) exit.findViewById(R.id.dialog_message_text)).getText().toString());
        exit.findViewById(R.id.btn_right).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    private ViewGroup pager() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
    }

    /** The watermark shown on the pager's current page. */
    private ViewGroup currentMark() {
        ViewGroup pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return (ViewGroup) page.getChildAt(0);
            }
        }
        throw new AssertionError("no current watermark");
    }

    /** The current watermark's bounds in the pager, which covers the photo. */
    private Rect markOnPhoto() {
        View mark = currentMark();
        return new Rect(mark.getLeft(), mark.getTop(), mark.getRight(), mark.getBottom());
    }

    /** The JPEG of the MediaStore row that the save completes (polls up to 10 s). */
    private File savedJpeg() {
        for (int i = 0; i < 20; i++) {
            Device.settle();
            try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {"_data", "width"}, "mime_type = 'image/jpeg'", null, null)) {
                if (c.moveToFirst()) {
                    File jpeg = new File(c.getString(0));
                    assertTrue(jpeg.exists());
                    assertEquals(decode(jpeg).getWidth(), c.getInt(1));
                    return jpeg;
                }
            }
        }
        throw new AssertionError("no picture saved");
    }


    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), distance(expected, actual) < 30);
    }

    private static void assertFar(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), distance(expected, actual) > 60);
    }

    /** A finger dragged from right to left across the view, as the window delivers it. */
    private void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * 0.9f;
        float to = at[0] + view.getWidth() * 0.1f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        // frames go on being drawn while the page settles
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
        Device.settle();
    }
}
