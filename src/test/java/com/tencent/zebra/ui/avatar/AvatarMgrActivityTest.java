/*
 * Drives the avatar manager end to end with a gallery picture. A JPEG is written under DCIM and
 * registered in the media store. Tapping the grid's first cell opens the add dialog, its second
 * row starts a chooser, and returning the picture's uri leads to the avatar crop screen.
 * Confirming the crop must save a square file in the avatar directory. Passing that result back
 * must store the path as the picked avatar and close the manager. surfaceCreated is also used by
 * DiyCropActivityTest to fire the surface callbacks the platform would send.
 */
package com.tencent.zebra.ui.avatar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;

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
public class AvatarMgrActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A picture from the gallery goes through the avatar crop and becomes the picked avatar. */
    @Test
    public void galleryPictureIsCroppedIntoTheAvatar() throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/face.jpg");
        // ImageIO.write returns false when no writer handles the format, so this assert catches a
        // missing picture before the flow starts.
        assertTrue(ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        // The media store row maps the returned uri back to the file path, which the crop intent's
        // path extra is checked against later.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        AvatarManagerFragment.isDiy = false;
        AvatarMgrActivity manager = Robolectric.buildActivity(AvatarMgrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AvatarMgrActivity.class)).setup().get();
        GridView grid = (GridView) manager.findViewById(R.id.avatar_manager_grid);
        // Position 0 is the add cell; AvatarAdapterTest shows that item 0 is null.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Idling the main looper lets the dialog fragment transaction commit, so findFragmentByTag
        // can find dialog_add.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog add = ((DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("dialog_add")).getDialog();
        add.findViewById(R.id.btn_second_row).performClick();

        ShadowActivity shadowManager = shadowOf(manager);
        ShadowActivity.IntentForResult pick = shadowManager.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // Returns the gallery uri as the chooser's result; the manager must resolve it to a file
        // path and start the crop screen.
        shadowManager.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        ShadowActivity.IntentForResult crop = shadowManager.getNextStartedActivityForResult();
        assertEquals(AvatarCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), crop.intent.getStringExtra("key_crop_image_path"));
        AvatarCropActivity cropper = Robolectric.buildActivity(AvatarCropActivity.class, crop.intent).setup().get();
        // Robolectric creates no real surface, so the view's callbacks are fired by hand before
        // confirm is pressed.
        surfaceCreated(cropper.cropView);
        cropper.findViewById(R.id.avatar_crop_confirm).performClick();
        // Confirm finishes asynchronously. This polls up to 100 times at 50 ms, about five
        // seconds, for the crop screen to finish.
        for (int i = 0; i < 100 && !cropper.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(cropper.isFinishing());
        Intent result = shadowOf(cropper).getResultIntent();
        String avatar = result.getStringExtra("key_crop_avatar_path");
        assertTrue(avatar, new File(avatar).isFile());
        assertEquals(AvatarFileManager.AVATAR_DIR, new File(avatar).getParent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read and no pixels are loaded; equal width
        // and height means the saved crop is square.
        BitmapFactory.decodeFile(avatar, size);
        assertTrue(size.outWidth > 0);
        assertEquals(size.outWidth, size.outHeight);

        // Forwards the cropper's own result code and intent to the manager; this step must store
        // the picked path and finish the manager.
        shadowManager.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
        assertEquals(avatar, manager.getSharedPreferences("avatar_prefs", Context.MODE_PRIVATE)
                .getString("key_picked_avatar_path", null));
        assertTrue(manager.isFinishing());
    }

    /** What the platform does when the crop view's surface appears. */
    static void surfaceCreated(SurfaceView view) {
        // Calls every registered callback with the view's own holder, the way the platform reports
        // a newly created surface.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }
}
