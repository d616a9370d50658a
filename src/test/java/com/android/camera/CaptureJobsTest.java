package com.android.camera;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.MediaStore;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/** Saved pictures: each job from the app's start, read back from the saved JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class CaptureJobsTest {
    private StandInServer server;
    private CameraActivity activity;
    private int saved;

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
    public void switchedCamerasSaveUprightPictures() {
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertUpright(shoot(), Device.SCENE);
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertUpright(shoot(), Device.SCENE);
    }

    /** A portrait 600x800 picture with the watermark whole across its bottom. */
    private static void assertUpright(Bitmap picture, int scene) {
        Rect mark = mark(picture, scene);
        String seen = picture.getWidth() + "x" + picture.getHeight() + " " + mark;
        assertTrue(seen, picture.getWidth() == 600 && picture.getHeight() == 800);
        assertTrue(seen, mark.top > 600 && mark.bottom > 790 && mark.left < 60 && mark.right > 500);
    }

    /** Shutter, then done: the picture that the save adds to the MediaStore. */
    private Bitmap shoot() {
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        activity.findViewById(R.id.done_button).performClick();
        return decode(savedJpeg());
    }

    /** The JPEG of the newest MediaStore row, once the save has added one (polls up to 10 s). */
    private File savedJpeg() {
        for (int i = 0; i < 20; i++) {
            Device.settle();
            try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {"_data"}, "mime_type = 'image/jpeg'", null, "_id DESC")) {
                if (c.getCount() > saved && c.moveToFirst()) {
                    saved = c.getCount();
                    return new File(c.getString(0));
                }
            }
        }
        throw new AssertionError("no picture saved");
    }

    private static Bitmap decode(File jpeg) {
        try {
            byte[] bytes = Files.readAllBytes(jpeg.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bounds of the pixels that differ from the picture's own colour: the watermark's. */
    private static Rect mark(Bitmap picture, int scene) {
        Rect bounds = new Rect(picture.getWidth(), picture.getHeight(), 0, 0);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(scene)) + Math.abs(Color.green(p) - Color.green(scene))
                        + Math.abs(Color.blue(p) - Color.blue(scene)) > 60) {
                    bounds.union(x, y);
                }
            }
        }
        return bounds;
    }
}
