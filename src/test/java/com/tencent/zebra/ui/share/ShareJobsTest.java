/*
 * Runs one long share flow on the camera screen that CameraStart provides as activity, together
 * with its server. share presses the share button, waits until MediaStore holds count photos, and
 * builds SaveShareActivity from the picker intent. close hands the picker's result back to the
 * camera and destroys the picker. done presses done and waits for the count. Each count is the
 * running total of JPEG rows in MediaStore, so the calls must come in this order and each number
 * follows from the steps before it.
 */
package com.tencent.zebra.ui.share;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;

import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.ui.settings.BindQQActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Photos taken on the camera screen, shared in turn from the picker that its share button opens. */
public class ShareJobsTest extends CameraStart {

    @After
    public void logOut() {
        // Logs out after the test so the sign-in from the first share does not carry over to other
        // tests.
        AccountManager.getInstance().logout();
    }

    @Test
    public void photosSharedInTurnStayOnStorageAndTheNextPhotoSaves() throws Exception {
        // the first photo goes out as a Tencent Weibo post
        activity.findViewById(R.id.shutter_button).performClick();
        ActivityController<SaveShareActivity> first = share(1);
        first.get().findViewById(R.id.saveshare_tencent_weibo).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below can take it.
        until("the sign-in screen", () -> shadowOf(first.get()).peekNextStartedActivity() != null);
        // The picker is paused while sign-in and the editor run, and resumed once the post is
        // done, as if they had covered it.
        first.pause();
        BindQQActivity qq = Robolectric.buildActivity(BindQQActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup().get();
        ((EditText) qq.findViewById(R.id.account_edit_text)).setText("10001");
        ((EditText) qq.findViewById(R.id.passwd_edit_text)).setText("pass1234");
        qq.findViewById(R.id.login_btn).performClick();
        // Sign-in finishes BindQQActivity, and the editor is built from the activity it started.
        until("sign-in", qq::isFinishing);
        ShareEditActivity editor = Robolectric.buildActivity(ShareEditActivity.class,
                shadowOf(qq).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.sharebtn).performClick();
        // The wait needs both a post on the server and no dialog still showing, so any dialog for
        // the post has closed.
        until("the post at the server and its answer", () -> !server.getWeiboPosts().isEmpty()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        first.resume();
        close(first);
        // "done" on the shared photo saves it no second time
        done(1);

        // the second photo goes to QQ, which this device lacks: the picker stays, free to use
        activity.findViewById(R.id.shutter_button).performClick();
        // share(2): pressing share after the second shutter press saves that photo, making two.
        ActivityController<SaveShareActivity> second = share(2);
        second.get().findViewById(R.id.saveshare_qq).performClick();
        String failed = second.get().getString(R.string.share_save_QQ_failed);
        until("the QQ answer", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, no dialog may be left showing, so the picker stays free to use.
        assertNoDialogShowing();
        second.get().findViewById(R.id.close_share_dlg).performClick();
        close(second);
        // shared once more, to another target, as a new copy
        ActivityController<SaveShareActivity> again = share(3);
        again.get().findViewById(R.id.close_share_dlg).performClick();
        close(again);
        // done(3) keeps the count at 3, so done adds no row after this share.
        done(3);

        activity.findViewById(R.id.shutter_button).performClick();
        // The fourth photo is saved by done alone, without a share.
        done(4);
        // Every stored photo must have content on storage.
        for (File photo : photos()) {
            assertTrue(photo.getPath(), photo.length() > 0);
        }
    }

    /** The edit screen's share button: the photo is the count-th saved, and the picker opens on it. */
    private ActivityController<SaveShareActivity> share(int count) throws Exception {
        Device.settle();
        activity.findViewById(R.id.bottom_share_btn).performClick();
        until("photo " + count + " saved", () -> photos().size() == count);
        until("the picker", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Clearing the queue keeps this picker intent from being found by a later peek.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(SaveShareActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must open on the newest photo, which is the last row in _id order.
        assertEquals(photos().get(count - 1).getPath(), picker.intent.getStringExtra("IMAGEPATH"));
        return Robolectric.buildActivity(SaveShareActivity.class, picker.intent).setup();
    }

    /** The edit screen's "done": count photos are saved, and the camera is back at the preview. */
    private void done(int count) throws Exception {
        Device.settle();
        activity.findViewById(R.id.done_button).performClick();
        until("photo " + count + " saved", () -> photos().size() == count);
        Device.settle();
        assertEquals(count, photos().size());
    }

    /** The closed picker's result goes back to the camera screen. */
    private void close(ActivityController<SaveShareActivity> picker) {
        assertTrue(picker.get().isFinishing());
        // Robolectric does not pass results between activities built separately, so the picker's
        // result goes to the camera here before the picker is torn down.
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent());
        // The picker goes through pause, stop and destroy, so its lifecycle ends before the next
        // share.
        picker.pause().stop().destroy();
        Device.settle();
    }

    private static void assertNoDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(String.valueOf(dialog), dialog.isShowing());
        }
    }

    /** The MediaStore's photos, oldest first. */
    private List<File> photos() {
        List<File> found = new ArrayList<>();
        // Rows are ordered by _id and only image/jpeg rows count; each file path comes from the
        // _data column.
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_data"}, "mime_type = 'image/jpeg'", null, "_id")) {
            while (c.moveToNext()) {
                found.add(new File(c.getString(0)));
            }
        }
        return found;
    }
}
