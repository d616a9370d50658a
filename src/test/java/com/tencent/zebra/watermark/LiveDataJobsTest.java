/*
 * Robolectric tests of watermarks whose content changes while the camera runs: the sound level
 * read from the microphone, dragging a watermark and then saving a photo, and long text typed
 * through the editor dialogs. Each test starts a CameraScreen and picks the watermark through the
 * thumbnail bar by category and key. It then drives input, such as an audio source, touch events
 * on the decor view or dialog clicks, and calls Device.settle before reading the drawn views.
 * Native graphics mode renders real pixels, which the drag test samples from the saved JPEG.
 */
package com.tencent.zebra.watermark;

import static com.tencent.zebra.watermark.CameraScreen.drawn;
import static com.tencent.zebra.watermark.CameraScreen.find;
import static com.tencent.zebra.watermark.CameraScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.PowerImageView;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

/**
 * The sound level on its watermark, dragging a watermark and long text in its frame: from the
 * start, picking the watermark in the camera screen's thumbnail bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class LiveDataJobsTest {
    /**
     * Started in setUp and stopped after each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void soundLevelShowsFromTheMicrophone() throws Exception {
        // a steady tone of amplitude 1000: 20 log10(1000) = 60 dB
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // Samples alternate between +1000 and -1000, so every read holds a steady
                // amplitude of 1000.
                for (int i = 0; i < size; i++) {
                    buffer[offset + i] = (short) (i % 2 == 0 ? 1000 : -1000);
                }
                // Returning size reports the whole request as filled on every read.
                return size;
            }
        });
        CameraScreen screen = new CameraScreen().start();
        screen.pick("特色", "decibelIcon");
        // The 1200 ms wall-clock wait leaves time for the microphone to be read off the main
        // looper before settle runs the view updates.
        Thread.sleep(1200);
        Device.settle();
        assertEquals("60 dB", shown("decibelIcon", "db"));
    }

    @Test
    public void longPressAndDragMovesTheWatermarkOnThePhoto() throws Exception {
        CameraScreen screen = new CameraScreen().start();
        screen.pick("时间", "timeClock");
        ViewGroup mark = screen.currentMark();
        // The mark's position in window coordinates before the drag, as x then y.
        int[] before = onScreen(mark);
        View window = screen.activity.getWindow().getDecorView();
        // The touch lands on the centre of the mark.
        float x = before[0] + mark.getWidth() / 2f;
        float y = before[1] + mark.getHeight() / 2f;
        // Each event reuses this down time, so all of them belong to one gesture.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // held past the long press
        Thread.sleep(700);
        // idle runs the long-press callback that became due during the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // There are ten moves of 15 px each, with 10 ms of looper time before each, ending 150 px
        // above the start (10 × 15).
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 15 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 150, 0));
        Device.settle();
        int[] after = onScreen(screen.currentMark());
        assertEquals(before[0], after[0]);
        // A 2 px tolerance allows for rounding in the move.
        assertEquals(before[1] - 150, after[1], 2);

        screen.activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        screen.activity.findViewById(R.id.done_button).performClick();
        Bitmap saved = savedPhoto(screen);
        // Preview coordinates map to saved-bitmap pixels by the width ratio: for example, a 1440
        // px bitmap over a 720 px pager gives 2.0.
        float scale = saved.getWidth() / (float) screen.pager().getWidth();
        int[] pager = onScreen(screen.pager());
        // The sample point is 4 bitmap pixels inside the mark's left edge.
        int left = (int) ((after[0] - pager[0]) * scale) + 4;
        // the watermark's pixels at the new place, the scene where it was
        assertTrue(distance(Device.SCENE, saved.getPixel(left, (int) ((after[1] - pager[1]) * scale) + 4)) > 60);
        // The point 4 px above the old bottom edge must now show the scene colour again.
        assertTrue(distance(Device.SCENE, saved.getPixel(left, (int) ((before[1] + mark.getHeight() - pager[1]) * scale) - 4)) < 30);
    }

    @Test
    public void aQuickSwipeOverTheWatermarkLeavesItInPlace() throws Exception {
        CameraScreen screen = new CameraScreen().start();
        screen.pick("时间", "timeClock");
        ViewGroup mark = screen.currentMark();
        int[] before = onScreen(mark);
        View window = screen.activity.getWindow().getDecorView();
        float x = before[0] + mark.getWidth() / 2f;
        float y = before[1] + mark.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // moved at once, before the long press, and then held
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 30, 0));
        // The hold comes after the early move, and the test expects it not to start a drag.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 150, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 150, 0));
        Device.settle();
        int[] after = onScreen(screen.currentMark());
        assertEquals(before[0], after[0]);
        // The position must be exactly the same, with no tolerance.
        assertEquals(before[1], after[1]);
    }

    @Test
    public void longTextShowsWholeInItsFrame() throws Exception {
        CameraScreen screen = new CameraScreen().start();
        screen.pick("心情", "longTextMood");
        find(screen.currentMark(), v -> v.getTag() instanceof TextElement && v.isClickable()
                && ((TextElement) v.getTag()).clickType == 5).performClick();
        Device.settle();
        // The first dialog's editor entry opens the text-editing dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.editor).performClick();
        Device.settle();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("今天走了很远的路\n终于看到了海，风很大");
        // The confirm button is found by its text matching R.string.com_complete.
        find(editor.getWindow().getDecorView(), v -> v instanceof TextView && screen.activity
                .getString(R.string.com_complete).equals(((TextView) v).getText().toString())).performClick();
        Device.settle();

        TextView text = drawn("longTextMood", "longMoodText");
        // Removing every newline compares only the content, whatever the line breaks are,
        // including the typed one.
        assertEquals("今天走了很远的路终于看到了海，风很大", text.getText().toString().replace("\n", ""));
        // every line of the text lies inside the image the element shows
        View image = find(screen.currentMark(), v -> v instanceof PowerImageView
                && "longMoodText".equals(((PowerImageView) v).keyName) && !v.isClickable());
        // Two or more lines make sure the height check covers wrapped text.
        assertTrue(text.getLineCount() >= 2);
        // The laid-out text must not be taller than the image it sits in; the message shows both
        // heights.
        assertTrue(text.getLayout().getHeight() + " > " + image.getHeight(), text.getLayout().getHeight() <= image.getHeight());
    }

    private static int[] onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** The JPEG of the MediaStore row that the save completes (polls up to 10 s). */
    private static Bitmap savedPhoto(CameraScreen screen) {
        // Each attempt settles first, so a save still running can add its MediaStore row.
        for (int i = 0; i < 20; i++) {
            Device.settle();
            try (Cursor c = screen.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {"_data"}, "mime_type = 'image/jpeg'", null, null)) {
                // Column 0 is _data, the file path of the first JPEG row.
                if (c.moveToFirst()) {
                    return BitmapFactory.decodeFile(c.getString(0));
                }
            }
        }
        throw new AssertionError("no picture saved");
    }

    private static int distance(int a, int b) {
        // The sum of the RGB channel differences, ignoring alpha, ranges from 0 to 765; for
        // example, pure blue against black gives 255.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
