package com.tencent.zebra.ui.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.camera.CameraActivity;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gezebra.Device;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.ui.crop.PictureCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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

        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_image.png");
        assertTrue(ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", cropped));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_output_crop_photo_path", cropped.getAbsolutePath()));

        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("baseTime", camera.getStringExtra("sid"));
        assertEquals(cropped.getAbsolutePath(), ProxyDataManager.getInstance().pendingPicPath);
        assertTrue(((GalleryAppImpl) RuntimeEnvironment.getApplication()).isProxyLaunch());
    }
}
