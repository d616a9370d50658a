package com.android.camera;

import static com.tencent.gezebra.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.widget.TextView;
import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.shadows.ShadowQQFace;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkManager;
import java.io.File;
import java.net.URLDecoder;
import org.json.JSONObject;
import org.junit.Test;

/** Face watermarks: each photo gets the faces found in it, read back from the saved JPEG. */
public class FaceCaptureJobsTest extends CameraStart {
    private int saved;
    /** The face codes that the review of the last photo showed. */
    private String level;
    /**
     * The twin code from the same review.
     */
    private String twin;

    @Test
    public void eachPhotoGetsItsOwnFaces() throws Exception {
        pick("faceLevel");
        // One face with beauty 85; the EXIF charm score must carry the 85 back.
        ShadowQQFace.setFaces(face(1, 85));
        JSONObject exif = shoot("1");
        assertTrue("level " + level, level.matches("23[0-5]"));
        assertEquals("2", exif.getJSONObject("charm").getString("sex"));
        assertEquals("85", exif.getJSONObject("charm").getString("score"));

        // With no faces, the level code is -1 and every EXIF face field is an empty string.
        ShadowQQFace.setFaces();
        exif = shoot("0");
        assertEquals("-1", level);
        assertEquals("{\"charm\":{\"sex\":\"\",\"score\":\"\"},\"happy\":{\"score\":\"\"},"
                + "\"poem\":{\"type\":\"\",\"index\":\"\"},\"couple\":{\"sex\":\"\",\"score\":\"\"}}", exif.toString());

        pick("faceTwin");
        // Two faces of genders 0 and 1, each with beauty 70; the couple score is 70.
        ShadowQQFace.setFaces(face(0, 70), face(1, 70));
        exif = shoot("2");
        assertTrue("twin " + twin, twin.matches("31[0-5]"));
        assertEquals("3", exif.getJSONObject("couple").getString("sex"));
        assertEquals("70", exif.getJSONObject("couple").getString("score"));
    }

    private static QQFaceNode face(int gender, int beauty) {
        QQFaceNode node = new QQFaceNode();
        // Each face is given a nonzero size.
        node.w = 30;
        node.h = 30;
        node.gender = gender;
        node.beauty = beauty;
        node.honey = beauty;
        return node;
    }

    private static String attr(String key) {
        return ConfigCache.getInstance().getAttr(key);
    }

    /**
     * Shutter, the review's face count and codes, then done: the saved JPEG is a portrait 600x800
     * picture with the face logo at its top left and the watermark across its bottom; its EXIF face
     * data.
     */
    private JSONObject shoot(String faceCount) throws Exception {
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        // The face count and codes are read at the review, before done.
        assertEquals(faceCount, attr("faceCount"));
        level = attr("faceLevelString");
        twin = attr("faceTwinString");
        activity.findViewById(R.id.done_button).performClick();
        File jpeg = savedJpeg();
        Bitmap picture = BitmapFactory.decodeFile(jpeg.getPath());
        // The logo is searched in rows 0 to 299 and the watermark from row 300 down, so the two
        // bounds never merge.
        Rect logo = mark(picture, 0, 300);
        Rect mark = mark(picture, 300, picture.getHeight());
        String seen = picture.getWidth() + "x" + picture.getHeight() + " " + logo + " " + mark;
        assertTrue(seen, picture.getWidth() == 600 && picture.getHeight() == 800);
        assertTrue(seen, logo.left < 30 && logo.top < 30 && logo.right < 100 && logo.bottom < 100);
        assertTrue(seen, mark.top > 600 && mark.bottom > 740 && mark.left < 60 && mark.right > 500);
        String comment = new ExifInterface(jpeg.getPath()).getAttribute(ExifInterface.TAG_USER_COMMENT);
        // The text after the first '=' is URL-encoded JSON. With no '=', indexOf gives -1 and the
        // whole comment is decoded.
        return new JSONObject(URLDecoder.decode(comment.substring(comment.indexOf('=') + 1), "UTF-8"))
                .getJSONObject("face");
    }

    /** The picker button, the face category's tab and the watermark's thumbnail. */
    private void pick(String sid) {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        find(activity.findViewById(R.id.thumb_parent_indicator),
                v -> v instanceof TextView && "人像".contentEquals(((TextView) v).getText()), 0).performClick();
        Device.settle();
        // The thumbnail is matched by the sid in its tag, among the views shown.
        find(activity.findViewById(R.id.thumb_parent_pager), v -> v.isShown() && v.getTag() instanceof WatermarkItem
                && sid.equals(((WatermarkItem) v.getTag()).getSid()), 0).performClick();
        Device.settle();
        activity.findViewById(R.id.thumb_parent_close_btn).performClick();
        Device.settle();
        // The pick must survive closing the bar.
        assertEquals(sid, WatermarkManager.getInstance().getCurrentTrack());
    }

    /** The JPEG of the newest MediaStore row, once the save has added one (polls up to 10 s). */
    private File savedJpeg() {
        activity.findViewById(R.id.done_button).performClick();
        return Device.newestJpeg(saved++);
    }

    /** The bounds of the pixels in rows top to bottom that differ from the scene's colour: the watermark's. */
    private static Rect mark(Bitmap picture, int top, int bottom) {
        int scene = Device.SCENE;
        Rect bounds = new Rect(picture.getWidth(), picture.getHeight(), 0, 0);
        // Only rows from top up to bottom - 1 are scanned.
        for (int y = top; y < bottom; y++) {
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
