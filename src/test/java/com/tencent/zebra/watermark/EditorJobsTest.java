package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.android.camera.CameraActivity;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.ui.hometown.HometownRecord;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.ui.avatar.AvatarManagerFragment;
import com.tencent.zebra.ui.avatar.AvatarMgrActivity;
import com.tencent.zebra.ui.hometown.HometownActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

/** Each editor kind: its shipped watermark picked from the start, its element tapped and edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class EditorJobsTest {
    private StandInServer server;
    private CameraActivity activity;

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
    public void numberIsTyped() {
        pick("美食", "foodie");
        tap("foodieCalorie");
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("680");
        editor.findViewById(R.id.confirm).performClick();
        Device.settle();
        assertEquals("680", shown("foodieCalorie"));
    }

    @Test
    public void loverCityPickShowsWithItsDistance() {
        pick("特色", "longDistanceLove");
        tap("longDistanceLoveCity");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HometownActivity.class.getName(), started.intent.getComponent().getClassName());
        HometownActivity hometown = Robolectric.buildActivity(HometownActivity.class, started.intent).setup().get();
        ExpandableListView list = (ExpandableListView) hometown.findViewById(R.id.hometown_expandable_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if ("杭州".equals(((HometownRecord) adapter.getChild(g, c)).getValue("name"))) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, flat);
                }
            }
        }
        shadowOf(activity).receiveResult(started.intent, shadowOf(hometown).getResultCode(), shadowOf(hometown).getResultIntent());
        Device.settle();
        assertEquals("杭州", shown("longDistanceLoveCity"));
    }

    @Test
    public void mealIsPickedByTheTimeEnumPicker() {
        pick("美食", "finefoodTime");
        String before = shownText("mealTimeText");
        tap("mealTime");
        clickItem(ShadowDialog.getLatestDialog(), "早餐".equals(before) ? 1 : 0);
        assertEquals("早餐".equals(before) ? "午餐" : "早餐", shownText("mealTimeText"));
    }

    @Test
    public void lunarWordsArePicked() {
        pick("时间", "autumnWhispers");
        tap("autumnWords");
        clickItem(ShadowDialog.getLatestDialog(), 2);
        assertEquals("秋风萧瑟天气凉", shown("autumnWords"));
    }

    @Test
    public void businessCardNicknameShows() {
        pick("心情", "simpleLife");
        tap("NickNameString");
        TitleDialog card = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.business_card_nickname_edit)).setText("阿青");
        card.getTitleBar().getRightTextView().performClick();
        Device.settle();
        assertEquals("阿青", shown("NickNameString"));
    }

    @Test
    public void avatarAndSignatureOpenTheAvatarManager() {
        pick("特色", "exifInfo");
        tap("profileAvatar");
        assertEquals(AvatarMgrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AvatarManagerFragment.isDiy);
        pick("心情", "simpleLife");
        tap("SignatureImage");
        assertEquals(AvatarMgrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AvatarManagerFragment.isDiy);
    }

    /** Picks the watermark sid from the thumb bar's category tab, as the user does. */
    private void pick(String category, String sid) {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        List<View> thumbs = new ArrayList<>();
        for (String tab : new String[] {category, "时间", category}) {
            find(activity.findViewById(R.id.thumb_parent_indicator),
                    v -> v instanceof TextView && tab.equals(((TextView) v).getText().toString()), 0).performClick();
            Device.settle();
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

    private static String pathOf(View v) {
        View.OnClickListener listener = shadowOf(v).getOnClickListener();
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
    private View element(String key) {
        return find(currentMark(), v -> v.getTag() instanceof KeyedElement
                && key.equals(((KeyedElement) v.getTag()).keyName), 0);
    }

    private void tap(String key) {
        View view = element(key);
        assertTrue(view.isClickable());
        view.performClick();
        Device.settle();
    }

    /** The text the overlay shows for the element key. */
    private String shown(String key) {
        View view = element(key);
        assertTrue(view.isShown());
        return ((TextElement) view.getTag()).text;
    }

    /** The text that the current watermark's element key shows, typed or not. */
    private String shownText(String key) {
        WatermarkOverlay overlay = com.tencent.zebra.logic.cache.ImageLoaderProvider.getInstance().getCache()
                .getDomData(WatermarkManager.getInstance().getCurrentTrack()).rootElement;
        for (WatermarkElement element : overlay.getChildren()) {
            if (element instanceof TextElement2 && key.equals(((TextElement2) element).keyName)) {
                try {
                    java.lang.reflect.Field shown = TextElement2.class.getDeclaredField("properties");
                    shown.setAccessible(true);
                    return ElementProps.getString((com.tencent.zebra.opensource.ParamMap<Object>) shown.get(element), 300);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + key);
    }

    private static void clickItem(Dialog dialog, int position) {
        AdapterView<?> list = (AdapterView<?>) find(dialog.getWindow().getDecorView(), v -> v instanceof AdapterView, 0);
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        Device.settle();
    }

    private ViewGroup pager() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
    }

    /** The current watermark's layout, tagged with its sid. */
    private ViewGroup currentMark() {
        String sid = WatermarkManager.getInstance().getCurrentTrack();
        return (ViewGroup) find(pager(), v -> sid.equals(v.getTag()), 0);
    }

    /** The view's place in the pager, which covers the photo. */
    private int[] at(View view) {
        int[] inView = new int[2];
        int[] inPager = new int[2];
        view.getLocationInWindow(inView);
        pager().getLocationInWindow(inPager);
        return new int[] {inView[0] - inPager[0], inView[1] - inPager[1]};
    }

    private static int pixelOf(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Shutter, then done: the saved JPEG. */
    private Bitmap shoot() {
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        activity.findViewById(R.id.done_button).performClick();
        for (int i = 0; i < 20; i++) {
            Device.settle();
            try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {"_data"}, "mime_type = 'image/jpeg'", null, null)) {
                if (c.moveToFirst()) {
                    return BitmapFactory.decodeFile(new File(c.getString(0)).getPath());
                }
            }
        }
        throw new AssertionError("no picture saved");
    }

    private static void assertClose(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), d < 40);
    }

    private static View find(View root, Predicate<View> match, int index) {
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        assertTrue("found " + found.size(), found.size() > index);
        return found.get(index);
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }
}
