/*
 * Checks the DIY crop screen on a captured 600x800 photo. With isDiy set, the white option picked
 * and the threshold slider at 100, confirming must finish with RESULT_OK. The result must echo the
 * capture flag and point to a 400x400 picture saved in the DIY directory.
 */
package com.tencent.zebra.ui.avatar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.SeekBar;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiyCropActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A photo taken for the signature is thresholded, cropped and saved as a 400x400 picture. */
    @Test
    public void capturedPhotoIsSavedAsSignature() throws Exception {
        // Only the path travels in the intent; the activity loads the file from the app cache
        // itself.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_1.jpg");
        assertTrue(ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "jpg", photo));
        // isDiy is static and the other avatar tests set it to false, so it is set to true here
        // before the activity is built.
        AvatarManagerFragment.isDiy = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiyCropActivity.class)
                .putExtra("key_crop_image_path", photo.getAbsolutePath())
                .putExtra("key_is_capture_img", true);
        DiyCropActivity activity = Robolectric.buildActivity(DiyCropActivity.class, intent).setup().get();
        // Reuses the helper that fires the crop view's surface callbacks, because Robolectric
        // never creates the surface.
        AvatarMgrActivityTest.surfaceCreated(activity.cropView);
        activity.findViewById(R.id.diy_crop_white).performClick();
        SeekBar threshold = (SeekBar) activity.findViewById(R.id.diy_seekBar);
        threshold.setProgress(100);
        // setProgress does not call the listener's stop-tracking method, so it is called directly
        // to apply the threshold of 100.
        activity.onStopTrackingTouch(threshold);
        activity.findViewById(R.id.diy_crop_confirm).performClick();
        // Saving finishes asynchronously; this polls up to 100 times at 50 ms, about five seconds.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("key_is_capture_img", false));
        String signature = result.getStringExtra("key_crop_diy_path");
        assertEquals(AvatarFileManager.DIY_DIR, new File(signature).getParent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(signature, size);
        // A 600x800 input comes out at 400x400.
        assertEquals(400, size.outWidth);
        assertEquals(400, size.outHeight);
    }
}
