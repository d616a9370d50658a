package com.android.camera;

import static com.tencent.gezebra.Device.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.ui.crop.PictureCropActivity;
import com.tencent.zebra.ui.settings.SettingCameraRotationActivity;
import com.tencent.zebra.watermark.ConfigCache;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Saved pictures: each job from the app's start, read back from the saved JPEG. */
public class CaptureJobsTest extends CameraStart {
    /**
     * A colour distinct from the watermark, so mark() can find the watermark's pixels against the
     * picked picture.
     */
    private static final int PICKED = Color.rgb(200, 40, 40);
    /**
     * Saves so far. Each read waits for a row beyond this count.
     */
    private int saved;

    @Test
    public void switchedCamerasSaveUprightPictures() {
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertUpright(shoot(), Device.SCENE);
        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        assertUpright(shoot(), Device.SCENE);
    }

    @Test
    public void photoRowsTurnThePhotoAndPreviewRowsThePreview() {
        // Each preview quarter turn adds 90 degrees to the display orientation, modulo 360; e.g.
        // 270 becomes 0.
        int shown = camera().getDisplayOrientation();
        rotate("后置摄像头预览", 1);
        assertEquals((shown + 90) % 360, camera().getDisplayOrientation());
        // Turning the preview must not change the saved picture.
        assertUpright(shoot(), Device.SCENE);
        // Each row is reset to 0 before the next is set, so only one row differs from the default
        // at a time.
        rotate("后置摄像头预览", 0);
        rotate("后置摄像头照片", 1);
        assertTurned(shoot(), Device.SCENE);
        // Two quarter turns keep the portrait shape with the watermark at the bottom.
        rotate("后置摄像头照片", 2);
        assertUpright(shoot(), Device.SCENE);
        rotate("后置摄像头照片", 0);

        activity.findViewById(R.id.switch_camera_button).performClick();
        Device.settle();
        rotate("前置摄像头预览", 3);
        assertUpright(shoot(), Device.SCENE);
        rotate("前置摄像头照片", 3);
        assertTurned(shoot(), Device.SCENE);
    }

    @Test
    public void galleryPicturesSaveUpright() throws Exception {
        // A landscape gallery picture saves as a landscape 800x600 one.
        pick(1024, 768, null);
        activity.findViewById(R.id.done_button).performClick();
        assertTurned(decode(savedJpeg()), PICKED);
        // the picture's own EXIF date is the watermark's date
        pick(768, 1024, "2024:05:01 10:00:00");
        assertEquals("2024-05-01", ConfigCache.getInstance().getAttr("date"));
        activity.findViewById(R.id.done_button).performClick();
        assertUpright(decode(savedJpeg()), PICKED);
    }

    /** A landscape 800x600 picture with the watermark upright and whole at its bottom left. */
    private static void assertTurned(Bitmap picture, int scene) {
        Rect mark = mark(picture, scene);
        String seen = picture.getWidth() + "x" + picture.getHeight() + " " + mark;
        assertTrue(seen, picture.getWidth() == 800 && picture.getHeight() == 600);
        // In a 600 px tall picture, a bottom past 590 reaches the lower edge. A watermark wider
        // than it is tall reads across the picture, not turned on its side.
        assertTrue(seen, mark.bottom > 590 && mark.left < 60 && mark.width() > 300 && mark.height() > 80
                && mark.width() > mark.height());
    }

    /** The album button, the picker's answer (a width x height picture) and the crop screen's confirm. */
    private void pick(int width, int height, String taken) throws Exception {
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pick.jpg");
        picked.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICKED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // compress writes no EXIF, so the date and position are added afterwards.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (taken != null) {
            ExifInterface exif = new ExifInterface(picked.getPath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, taken);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "39/1,54/1,0/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "116/1,24/1,0/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            exif.saveAttributes();
        }
        activity.findViewById(R.id.album).performClick();
        // The album button starts a chooser that wraps the GET_CONTENT intent in EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answers the request as a picker would, with the file's URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Device.settle();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        PictureCropActivity cropper = Robolectric.buildActivity(PictureCropActivity.class, crop.intent).setup().get();
        Device.settle();
        SurfaceView cropView = (SurfaceView) ((ViewGroup) cropper.findViewById(R.id.image_parent)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(cropView).getFakeSurfaceHolder();
        // The fake holder does not call surfaceCreated by itself, so the crop view is told here
        // that its surface exists.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        cropper.findViewById(R.id.crop_confirm).performClick();
        Device.settle();
        // Hands the crop screen's result back to the camera screen, as the system would on finish.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Device.settle();
    }

    private Device.Sensor camera() {
        return Shadow.extract(activity.photoModule.cameraDevice.getCamera());
    }

    /** Settings, camera rotation: the row with the given label set to the given quarter turns. */
    private void rotate(String label, int turns) {
        // Pause and resume run through Instrumentation, as if the settings screen had covered the
        // camera screen, so the new rotation is read on resume.
        Instrumentation system = ReflectionHelpers.getField(activity, "mInstrumentation");
        system.callActivityOnPause(activity);
        SettingCameraRotationActivity settings = Robolectric
                .buildActivity(SettingCameraRotationActivity.class).setup().get();
        View title = find(settings.getWindow().getDecorView(), label);
        ViewGroup rows = (ViewGroup) title.getParent();
        ((ViewGroup) rows.getChildAt(rows.indexOfChild(title) + 1)).getChildAt(turns).performClick();
        settings.finish();
        system.callActivityOnResume(activity);
        Device.settle();
    }

    /** The first view under v (depth first) that shows text. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A portrait 600x800 picture with the watermark whole across its bottom. */
    private static void assertUpright(Bitmap picture, int scene) {
        Rect mark = mark(picture, scene);
        String seen = picture.getWidth() + "x" + picture.getHeight() + " " + mark;
        assertTrue(seen, picture.getWidth() == 600 && picture.getHeight() == 800);
        // A top below 600 keeps the watermark in the bottom quarter; left under 60 and right past
        // 500 mean it spans the width.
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
        // The count before this save is passed, then incremented for the next.
        return Device.newestJpeg(saved++);
    }


    /** The bounds of the pixels that differ from the picture's own colour: the watermark's. */
    private static Rect mark(Bitmap picture, int scene) {
        // The bounds start inverted, so if no pixel differs the shape checks fail.
        Rect bounds = new Rect(picture.getWidth(), picture.getHeight(), 0, 0);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, y);
                // The sum of the channel differences must pass 60, so JPEG noise near the
                // picture's colour is not counted; e.g. (200,40,40) against (180,50,40) differs by
                // 30.
                if (Math.abs(Color.red(p) - Color.red(scene)) + Math.abs(Color.green(p) - Color.green(scene))
                        + Math.abs(Color.blue(p) - Color.blue(scene)) > 60) {
                    bounds.union(x, y);
                }
            }
        }
        return bounds;
    }
}
