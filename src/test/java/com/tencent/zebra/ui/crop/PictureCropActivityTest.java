/*
 * Checks that PictureCropActivity crops an 800x600 solid blue JPEG to 4:3. On confirm it must
 * return RESULT_OK and put the path in the key_output_crop_photo_path extra, pointing to a file
 * that BitmapFactory can decode. The expected width is the activity's image width less 20, and the
 * height is 4:3 of that rounded down to an even number.
 */
package com.tencent.zebra.ui.crop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PictureCropActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A landscape JPEG is cropped 4:3 as shown and returned as a file the camera can decode. */
    @Test
    public void confirmReturnsTheCroppedPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        BufferedImage source = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = source.createGraphics();
        g.setColor(java.awt.Color.BLUE);
        g.fillRect(0, 0, 800, 600);
        g.dispose();
        assertTrue(ImageIO.write(source, "jpg", picture));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCropActivity.class)
                .putExtra("image_path", picture.getAbsolutePath());
        PictureCropActivity activity = Robolectric.buildActivity(PictureCropActivity.class, intent).setup().get();
        // Idling runs the work posted during setup, after which cropView must exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.cropView);
        // the platform's part: the crop view's surface appears
        SurfaceHolder holder = activity.cropView.getHolder();
        // Robolectric never creates the surface, so each registered callback is told that it
        // exists.
        for (SurfaceHolder.Callback callback : shadowOf(activity.cropView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The crop view must report the source's full 800-pixel width.
        assertEquals(800, activity.cropView.getImageWidth());
        activity.findViewById(R.id.crop_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("key_output_crop_photo_path");
        // Reads the whole saved file and decodes it from bytes, so a file that cannot be decoded
        // gives a null bitmap.
        byte[] saved = java.nio.file.Files.readAllBytes(new File(path).toPath());
        Bitmap crop = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertNotNull(crop);
        // Example: if getImageWidth() were 800, the crop would be 780 wide. The height is 780 * 3
        // / 4 = 585, then / 2 = 292, then * 2 = 584, so integer division rounds the 4:3 height
        // down to an even number.
        int width = activity.getImageWidth() - 20;
        assertEquals(width, crop.getWidth());
        assertEquals(width * 3 / 4 / 2 * 2, crop.getHeight());
    }
}
