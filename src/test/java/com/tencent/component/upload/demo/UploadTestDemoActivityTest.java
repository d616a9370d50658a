/*
 * Robolectric tests of the upload demo screen, run with native graphics so pictures are real JPEGs
 * that decode and carry EXIF. Each test writes or leaves out b.jpg at the external storage root
 * and clicks the first content view to start the demo. It then polls the server from Device.setUp
 * until the expected uploads and reports have arrived.
 */
package com.tencent.component.upload.demo;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.ViewGroup;

import FileUpload.UploadPicInfoReq;

import com.tencent.gezebra.Device;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;
import standin.server.UploadListener;

/** The upload component's demo screen, uploading the picture at the storage's root. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTestDemoActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops before the next test creates
        // another.
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoUploadsReachTheServer() throws Exception {
        // The left half is red and the right half blue, so sampling each half shows the image
        // arrived neither flipped nor scaled.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(150, 0, 300, 200, blue);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "b.jpg"))) {
            // Quality 95 keeps the colours close enough for the thresholds checked below.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        UploadTestDemoActivity demo = Robolectric.buildActivity(UploadTestDemoActivity.class).setup().get();
        ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0).performClick();

        // One click must produce two uploads and a batch report whose text holds "count":2.
        until("two uploads and the batch report", () -> server.getUploads().size() == 2
                && server.getReports().stream().anyMatch(r -> r.startsWith("report.example/photo?op=upload")
                        && r.contains("\"count\":2")));
        // the reports tell of no error
        assertTrue(server.getReports().stream().noneMatch(r -> r.contains("\"msg\"")));
        for (UploadListener.Upload u : server.getUploads()) {
            // Every upload must carry this fixed uin and a title that starts with the demo's text.
            assertEquals(2370296476L, u.uin);
            assertTrue(((UploadPicInfoReq) u.desc).sPicTitle.startsWith("Titleabcdefedf"));
            Bitmap got = BitmapFactory.decodeByteArray(u.data, 0, u.data.length);
            // A size of 300 × 200 shows that the picture was not resized.
            assertEquals(300, got.getWidth());
            assertEquals(200, got.getHeight());
            // Pixel (40, 100) lies in the red half and (260, 100) in the blue half; the 200 and 60
            // thresholds allow for JPEG colour drift.
            assertTrue(Color.red(got.getPixel(40, 100)) > 200 && Color.blue(got.getPixel(40, 100)) < 60);
            assertTrue(Color.blue(got.getPixel(260, 100)) > 200 && Color.red(got.getPixel(260, 100)) < 60);
        }
    }

    /** A photo that its orientation tag turns keeps the tag, so it shows upright after the upload. */
    @Test
    public void anUploadKeepsThePhotosOrientation() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "b.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The content is a blank bitmap, because only the tag matters here.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the file in place with the orientation tag set to rotate 90.
        exif.saveAttributes();
        UploadTestDemoActivity demo = Robolectric.buildActivity(UploadTestDemoActivity.class).setup().get();
        ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0).performClick();

        until("two uploads", () -> server.getUploads().size() == 2);
        for (UploadListener.Upload u : server.getUploads()) {
            // Each upload's bytes are read as JPEG EXIF; a lost tag would read as
            // ORIENTATION_UNDEFINED.
            assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(new ByteArrayInputStream(u.data))
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
        }
    }

    @Test
    public void aMissingFileEndsInTheErrorCallback() throws Exception {
        // No b.jpg is written in this test before the click.
        UploadTestDemoActivity demo = Robolectric.buildActivity(UploadTestDemoActivity.class).setup().get();
        ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0).performClick();

        // each upload's report comes after its error callback, and tells of the error
        until("the batch report", () -> server.getReports().stream().anyMatch(r -> r.startsWith("report.example/photo?op=upload")
                && r.contains("\"count\":2")));
        // Each "upload refused" adds one piece to split, so pieces minus one, summed over the
        // reports, must be 2: a report with the phrase once splits into 2 pieces and adds 1. split
        // drops trailing empty strings, so the count relies on the phrase not ending a report.
        assertEquals(2, server.getReports().stream().mapToInt(r -> r.split("upload refused").length - 1).sum());
        // No bytes may reach the server's upload list.
        assertEquals(0, server.getUploads().size());
    }
}
