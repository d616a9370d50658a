package com.tencent.zebra.watermark;

import static com.tencent.gezebra.Device.collect;
import static com.tencent.gezebra.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.ui.avatar.AvatarMgrActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * From the start, as the user goes: picks a shipped watermark in the thumb bar, taps its elements and
 * reads the overlay and the saved photo. The app keeps state in statics, so a job that must start
 * fresh has its own test class (one JVM each).
 */
public abstract class EditorJobs extends CameraStart {

    /** Picks the watermark sid from the thumb bar's category tab, as the user does. */
    protected void pick(String category, String sid) {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        List<View> thumbs = new ArrayList<>();
        // The category's tab, then another tab and the category again. A second visit gives
        // another chance for the thumbnail to show, and the loop stops at the first visit that
        // shows it.
        for (String tab : new String[] {category, "时间", category}) {
            find(activity.findViewById(R.id.thumb_parent_indicator),
                    v -> v instanceof TextView && tab.equals(((TextView) v).getText().toString()), 0).performClick();
            Device.settle();
            // Thumbnails are matched by their click listener's path, and only those on screen
            // count.
            collect(activity.findViewById(R.id.thumb_parent_pager), v -> v.isShown() && sid.equals(pathOf(v)), thumbs);
            if (!thumbs.isEmpty()) {
                break;
            }
        }
        assertTrue(sid + " in the thumb bar", !thumbs.isEmpty());
        thumbs.get(0).performClick();
        Device.settle();
        assertEquals(sid, WatermarkManager.getInstance().getCurrentTrack());
    }

    protected static String pathOf(View v) {
        View.OnClickListener listener = shadowOf(v).getOnClickListener();
        // Only that listener class carries a path. Every other view gives null, so it never
        // matches a sid.
        if (listener == null || !listener.getClass().getName().equals("com.tencent.zebra.ui.camera.ItemClickListener")) {
            return null;
        }
        try {
            java.lang.reflect.Field path = listener.getClass().getDeclaredField("path");
            path.setAccessible(true);
            return (String) path.get(listener);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The current watermark's view of the element key. */
    protected View element(String key) {
        // Element views are tagged with their KeyedElement.
        return find(currentMark(), v -> v.getTag() instanceof KeyedElement
                && key.equals(((KeyedElement) v.getTag()).keyName), 0);
    }

    protected void tap(String key) {
        View view = element(key);
        // A tap on a view that is not clickable would do nothing, so that fails here instead.
        assertTrue(view.isClickable());
        view.performClick();
        Device.settle();
    }

    /** The text the overlay shows for the element key. */
    protected String shown(String key) {
        View view = element(key);
        assertTrue(view.isShown());
        // The element must be on screen; its text comes from the tag, not from the view.
        return ((TextElement) view.getTag()).text;
    }

    /** The text that the current watermark's element key shows, typed or not. */
    protected String shownText(String key) {
        return ElementProps.getString((com.tencent.zebra.opensource.ParamMap<Object>) textField(key, "properties"), 300);
    }

    /** The text that the element key draws, as cut and wrapped for its frame. */
    protected String drawnText(String key) {
        // The view's text is the text after it has been cut and wrapped for the frame.
        return ((TextView) textField(key, "view")).getText().toString();
    }

    private Object textField(String key, String name) {
        // The overlay of the current watermark, taken from the image loader's cache.
        WatermarkOverlay overlay = com.tencent.zebra.logic.cache.ImageLoaderProvider.getInstance().getCache()
                .getDomData(WatermarkManager.getInstance().getCurrentTrack()).rootElement;
        for (WatermarkElement element : overlay.getChildren()) {
            if (element instanceof TextElement2 && key.equals(((TextElement2) element).keyName)) {
                try {
                    java.lang.reflect.Field field = TextElement2.class.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(element);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + key);
    }

    protected static void clickItem(Dialog dialog, int position) {
        AdapterView<?> list = (AdapterView<?>) find(dialog.getWindow().getDecorView(), v -> v instanceof AdapterView, 0);
        // The item view comes from the adapter, so the click does not depend on the list having
        // laid out its children. The position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        Device.settle();
    }

    protected ViewGroup pager() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
    }

    /** The current watermark's layout, tagged with its sid. */
    protected ViewGroup currentMark() {
        String sid = WatermarkManager.getInstance().getCurrentTrack();
        // The current watermark's layout is tagged with its sid string.
        return (ViewGroup) find(pager(), v -> sid.equals(v.getTag()), 0);
    }

    /** The view's place in the pager, which covers the photo. */
    protected int[] at(View view) {
        int[] inView = new int[2];
        int[] inPager = new int[2];
        view.getLocationInWindow(inView);
        pager().getLocationInWindow(inPager);
        // The difference of the two window positions gives the view's place relative to the pager.
        return new int[] {inView[0] - inPager[0], inView[1] - inPager[1]};
    }

    protected static int pixelOf(View view) {
        // The centre pixel keeps clear of edges that scaling may blend.
        return drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The picture that the image element key shows on the overlay. */
    protected View image(String key) {
        // Auxiliary image views for the same key are left out.
        return find(currentMark(), v -> v instanceof PowerImageView && key.equals(((PowerImageView) v).elementKey)
                && !((PowerImageView) v).isAuxiliary, 0);
    }

    /**
     * The picture manager that the tapped element opened: the gallery gives a picture of one colour,
     * the crop screen keeps it, and the camera screen comes back.
     */
    protected void pickPicture(int colour, Class<? extends Activity> cropper, int confirm) throws Exception {
        // The camera screen is paused while the picture manager is in front, and resumed at the
        // end.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        Activity manager = Robolectric.buildActivity(AvatarMgrActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Device.settle();
        GridView grid = (GridView) manager.findViewById(R.id.avatar_manager_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Device.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second_row).performClick();
        Device.settle();
        File file = new File(manager.getCacheDir(), "picked.png");
        // A 120x120 bitmap of one colour, saved as PNG, so the colour in the file is exact.
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(manager).getNextStartedActivityForResult();
        // The gallery's answer is the file's URI.
        shadowOf(manager).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Device.settle();
        ShadowActivity.IntentForResult cropping = shadowOf(manager).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(cropper, cropping.intent).setup().get();
        Device.settle();
        // the device brings up the crop view's surface
        SurfaceView surface = (SurfaceView) find(crop.getWindow().getDecorView(), v -> v instanceof SurfaceView, 0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder never calls its callbacks itself, so surfaceCreated is called
        // by hand. Without it the crop view would have no surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        crop.findViewById(confirm).performClick();
        Device.settle();
        shadowOf(manager).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Device.settle();
        // The manager finishes once it has the crop's result.
        assertTrue(manager.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        Device.settle();
    }

    /** The image that the text element key is drawn as on the overlay. */
    protected View textImage(String key) {
        return find(currentMark(), v -> v instanceof PowerImageView && key.equals(((PowerImageView) v).keyName), 0);
    }

    /** The view as drawn on the overlay. */
    protected static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /** The part of the photo under a view of the given place (in the pager) and size. */
    protected Bitmap photoUnder(Bitmap photo, int[] at, int width, int height) {
        // Pager pixels to photo pixels. For example, a 1080-wide photo under a 540-wide pager
        // gives a scale of 2, so a view at (10, 20) maps to (20, 40).
        float scale = photo.getWidth() / (float) pager().getWidth();
        int x = (int) (at[0] * scale);
        int y = (int) (at[1] * scale);
        // The width and height are clipped so the region stays inside the photo.
        return Bitmap.createBitmap(photo, x, y, Math.min((int) (width * scale), photo.getWidth() - x),
                Math.min((int) (height * scale), photo.getHeight() - y));
    }

    /** How far the drawing, over the photo's background there, differs from the part of the photo. */
    protected static long distance(Bitmap photo, Bitmap drawn) {
        Bitmap scaled = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        // The photo's top-left pixel is used as the background, so transparent parts of the
        // drawing compare as the photo.
        canvas.drawColor(photo.getPixel(0, 0));
        canvas.drawBitmap(Bitmap.createScaledBitmap(drawn, photo.getWidth(), photo.getHeight(), true), 0, 0, null);
        long d = 0;
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int p = photo.getPixel(x, y);
                int q = scaled.getPixel(x, y);
                // Each pixel adds up to 765. A long is used because the sum can overflow an int:
                // 2000x2000 pixels x 765 is about 3.06e9, above 2^31.
                d += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        return d;
    }

    /** Shutter, then done: the saved JPEG. */
    protected Bitmap shoot() {
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        activity.findViewById(R.id.done_button).performClick();
        return Device.decode(Device.newestJpeg(0));
    }

    protected static void assertClose(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // The channel differences must sum to under 40. For example, 10 off in each of the three
        // channels gives 30, which passes.
        assertTrue(Integer.toHexString(actual), d < 40);
    }
}
