/*
 * Covers the two ways another app enters the camera through ProxyActivity. Given a picture path
 * and an sid, the proxy first sends the picture to PictureCropActivity. When the crop comes back,
 * it starts CameraActivity with the same sid, records the cropped path in ProxyDataManager and
 * marks the application as a proxy launch. Given ACTION_IMAGE_CAPTURE and an output uri, the proxy
 * starts the camera, which must take a photo and finish on done. The output file must be written
 * and the proxy must report RESULT_OK.
 */
package com.tencent.zebra.ui.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.camera.CameraActivity;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.ui.crop.PictureCropActivity;
import com.tencent.zebra.watermark.WatermarkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The sid is passed on to the camera unchanged (checked below), and pic_path is the picture
     * the proxy sends to cropping.
     */
    private static Intent launch(File picture) {
        return new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class)
                .putExtra("sid", "baseTime").putExtra("pic_path", picture.getAbsolutePath());
    }

    /** Another app hands over a square picture: it is cropped to the camera's shape first, then the
     *  camera opens in proxy mode on the crop, with the caller's watermark. */
    @Test
    public void pictureIsCroppedThenCameraOpensInProxyMode() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        assertTrue(ImageIO.write(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "jpg", picture));
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, launch(picture)).setup().get();

        ShadowActivity shadow = shadowOf(proxy);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(PictureCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), crop.intent.getStringExtra("image_path"));

        // The crop's output is a 300x400 PNG the test writes itself, so only the proxy's handling
        // of the returned path is checked, not the cropping.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_image.png");
        assertTrue(ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", cropped));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_output_crop_photo_path", cropped.getAbsolutePath()));

        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("baseTime", camera.getStringExtra("sid"));
        // pendingPicPath is held on the ProxyDataManager singleton, so the value outlives the
        // proxy activity.
        assertEquals(cropped.getAbsolutePath(), ProxyDataManager.getInstance().pendingPicPath);
        assertTrue(((GalleryAppImpl) RuntimeEnvironment.getApplication()).isProxyLaunch());
    }

    /** Another app asks for a photo by the explicit component, with an output uri; the start-up
     *  thread replaces the watermark list before the camera screen's first layout. The photo is
     *  taken and kept, and the caller gets it. */
    @Test
    @Config(shadows = Device.Sensor.class)
    public void imageCaptureForAnotherAppReturnsThePhoto() throws Exception {
        // The output sits in the external cache and is passed as a file uri; its non-zero length
        // at the end shows that the photo was written there.
        File output = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "asked.jpg");
        Intent asked = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
                .setComponent(new ComponentName("com.tencent.gezebra", ProxyActivity.class.getName()));
        ActivityController<ProxyActivity> proxy = Robolectric.buildActivity(ProxyActivity.class, asked).setup();
        Intent started = shadowOf(proxy.get()).getNextStartedActivity();
        // The proxy is paused and stopped while the camera is in front, then restarted at the end
        // so it can take the camera's result.
        proxy.pause().stop();
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, started)
                .create().start().resume();
        // the start-up thread puts the list in place; its refresh waits in the main queue
        while (TextUtils.isEmpty(WatermarkManager.getInstance().getCurrentAlbum())) {
            // Polls every 10 ms with no limit; the loop ends only when a current album has been
            // set.
            Thread.sleep(10);
        }
        // the window is added and laid out (Android's first frame) before that refresh runs
        CameraActivity activity = camera.get();
        // Activity.makeVisible adds mDecor to the window manager, so mDecor is assigned first.
        // doTraversal on the view root then runs the first measure and layout.
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "doTraversal");
        // Marks the activity visible and focused, then settles queued work before the shutter is
        // checked.
        camera.visible().windowFocusChanged(true);
        Device.settle();
        assertTrue(activity.findViewById(R.id.shutter_button).isShown());
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        activity.findViewById(R.id.done_button).performClick();
        // Allows up to 20 settle rounds for the photo to be kept and the camera to finish.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Device.settle();
        }
        assertTrue(activity.isFinishing());
        // Bringing the proxy back to the front lets it handle the camera's result and set its own
        // result for the caller.
        proxy.restart().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(proxy.get()).getResultCode());
        assertTrue(output.length() > 0);
    }
}
