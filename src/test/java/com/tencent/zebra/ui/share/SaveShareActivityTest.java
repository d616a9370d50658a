/*
 * Robolectric tests of SaveShareActivity, each run on a fresh activity opened on one saved JPEG.
 * setUp prepares the device environment and the server, initializes WatermarkManager, writes the
 * picture and launches the activity with the picture's path in the IMAGEPATH extra. Each test then
 * clicks a share button and uses until to poll for the result: a toast, a started activity, a post
 * recorded by the server, or new Tencent share params. tearDown stops the server, releases
 * WatermarkManager and logs the account out, so no state carries over to the next test.
 */
package com.tencent.zebra.ui.share;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.tauth.Tencent;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.share2.ShareManager;
import com.tencent.zebra.ui.settings.BindQQActivity;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The share picker, opened on a saved picture as CameraActivity.shareImage opens it. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareActivityTest {
    private StandInServer server;
    private ActivityController<SaveShareActivity> share;
    private File picture;

    @Before
    public void setUp() throws Exception {
        // Device.setUp returns the server that the Weibo test reads posts from; tearDown stops it.
        server = Device.setUp();
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
        // The saved folder may not exist yet, and FileOutputStream cannot create missing parent
        // folders.
        picture = new File(StorageUtil.getSavedFolderPath(), "IMG_share.jpg");
        picture.getParentFile().mkdirs();
        // Any non-empty image is enough, because the QQ test checks only that the shared file has
        // a length above zero.
        Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveShareActivity.class)
                .putExtra("IMAGEPATH", picture.getAbsolutePath());
        // setup() takes the activity through create, start and resume, so the share buttons can be
        // found and clicked at once.
        share = Robolectric.buildActivity(SaveShareActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        server.stop();
        WatermarkManager.getInstance().release();
        // Logging out stops the Weibo test's sign-in from leaking into later tests.
        AccountManager.getInstance().logout();
    }

    @Test
    public void weChatShareTellsItIsNotInstalled() throws Exception {
        share.get().findViewById(R.id.saveshare_wechat).performClick();
        String expected = share.get().getString(R.string.wechatnotinstalled);
        until("the toast", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // back from the share target, the picker closes
        share.pause().resume();
        // The pause and resume act as the return from the share target, and the picker must be
        // finishing after it.
        assertTrue(share.get().isFinishing());
    }

    @Test
    public void tencentWeiboPostReachesTheServerAfterSignIn() throws Exception {
        // The test logs out first so that the Weibo button leads to the sign-in screen and not
        // straight to the editor.
        AccountManager.getInstance().logout();
        share.get().findViewById(R.id.saveshare_tencent_weibo).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still gets it.
        until("the sign-in screen", () -> shadowOf(share.get()).peekNextStartedActivity() != null);
        Intent bind = shadowOf(share.get()).getNextStartedActivity();
        // getIntExtra returns 0 when the extra is missing, so a missing platform value fails here.
        assertEquals(2, bind.getIntExtra("platform", 0));
        BindQQActivity qq = Robolectric.buildActivity(BindQQActivity.class, bind).setup().get();
        ((EditText) qq.findViewById(R.id.account_edit_text)).setText("10001");
        ((EditText) qq.findViewById(R.id.passwd_edit_text)).setText("pass1234");
        qq.findViewById(R.id.login_btn).performClick();
        until("sign-in", qq::isFinishing);

        // After sign-in, the next activity the sign-in screen starts is the share editor.
        Intent edit = shadowOf(qq).getNextStartedActivity();
        ShareEditActivity editor = Robolectric.buildActivity(ShareEditActivity.class, edit).setup().get();
        editor.contentEdit.setText("今天的水印");
        editor.findViewById(R.id.sharebtn).performClick();
        until("the post at the server", () -> !server.getWeiboPosts().isEmpty());
        Map<String, String> post = server.getWeiboPosts().get(0);
        assertEquals("今天的水印", post.get("content"));
        // The uin in the post must be the account number typed in, parsed as a long: 10001.
        assertEquals(10001L, Long.parseLong(post.get("uin")));
        // A positive pic.size shows that the picture went up with the text.
        assertTrue(Integer.parseInt(post.get("pic.size")) > 0);
    }

    @Test
    public void qqShareHandsThePictureOn() throws Exception {
        share.get().findViewById(R.id.saveshare_qq).performClick();
        until("the QQ share", () -> Tencent.getLastShareParams() != null);
        // the picture itself, or the smaller copy made of it for sharing
        File shared = new File(Tencent.getLastShareParams().getString("imageLocalUrl"));
        // The path is the failure message, so a failed run shows which file was empty.
        assertTrue(shared.getPath(), shared.length() > 0);
        assertEquals(5, Tencent.getLastShareParams().getInt("req_type"));
    }

    @Test
    public void fullStorageIsToldAndTheQQShareTakesThePicture() throws Exception {
        ShareManager.getInstance().prepareShare();
        // The stats claim 1 << 20 = 1,048,576 blocks with 0 free and 0 available, so external
        // storage reads as full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveShareActivity.class)
                .putExtra("IMAGEPATH", picture.getAbsolutePath());
        SaveShareActivity full = Robolectric.buildActivity(SaveShareActivity.class, intent).setup().get();
        String expected = full.getString(R.string.sdcard_full_error_msg);
        until("the toast", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The current bundle is kept so the wait below ends only when a new share replaces it, not
        // on params left from earlier.
        Bundle earlier = Tencent.getLastShareParams();
        full.findViewById(R.id.saveshare_qq).performClick();
        until("the QQ share", () -> Tencent.getLastShareParams() != earlier);
        // When storage is full, the share is given the original picture's path.
        assertEquals(picture.getAbsolutePath(), Tencent.getLastShareParams().getString("imageLocalUrl"));
    }
}
