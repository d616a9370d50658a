/*
 * Shows a row of share targets for a saved photo and hands the chosen one to the share2
 * ShareManager. onCreate reads the current track, looks up its watermark data to seed the static
 * shareTopic, then loads the image named by the IMAGEPATH extra into ShareManager. A tap records
 * the view id and starts SaveShareFileCheckRunnable, which waits for mark types and then either
 * posts message 2 to SaveShareHandler or cleans up and finishes. The handler calls doShare and
 * sets finishOnResume, so the next onResume closes the screen. finish() and the static
 * finishedPaths set decide, per track, whether ShareManager.cleanup runs.
 */
package com.tencent.zebra.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.share.QzoneShare;
import com.tencent.zebra.logic.share2.ShareManager;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.watermark.data.WaterMarkDomData;
import com.tencent.zebra.watermark.WatermarkManager;

import java.util.HashSet;

public class SaveShareActivity extends Activity implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * Always 2 after construction, the same value that the file check posts as its message code.
     */
    private final int shareMessage;
    /**
     * Built in onCreate on the UI thread, so messages posted from the worker thread run doShare
     * back on the UI thread.
     */
    Handler handler;
    private LinearLayout qzoneButton;
    private LinearLayout friendsButton;
    private LinearLayout wechatButton;
    private LinearLayout tencentWeiboButton;
    private LinearLayout sinaButton;
    private LinearLayout qqButton;
    private ImageView closeButton;
    /**
     * May be null or empty; then no topic is looked up, but finish() still uses the value as its
     * set key.
     */
    private String currentTrack;
    /**
     * Package-visible so SaveShareFileCheckRunnable can check that the file exists before sharing.
     */
    String imagePath;
    /**
     * Holds the id of the last tapped button; doShare switches on it later, so a second tap before
     * the handler runs replaces the first choice.
     */
    private volatile int clickedId;
    private boolean pending;
    /**
     * Set by SaveShareHandler once a share is launched; the next onResume clears it and finishes,
     * so the sheet closes when the activity comes back to the front.
     */
    boolean finishOnResume;

    /**
     * Static and shared with ShareEditActivity, which shows it as the initial text and writes the
     * edited text back in its onDestroy.
     */
    public static String shareTopic = null;
    /**
     * Static, so it outlives this activity and records which tracks have already finished once for
     * the current photo; a new photo clears it.
     */
    public static HashSet<String> finishedPaths = new HashSet<>();

    public SaveShareActivity() {
        this.shareMessage = 2;
        this.pending = false;
        this.finishOnResume = false;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Result 0 is Activity.RESULT_CANCELED.
        if (!com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().hasDatabase()) {
            setResult(0);
            finish();
        }
        setContentView(R.layout.speedy_share);
        initViews();
        // The current track picks the watermark whose share topic seeds the text, and it is the
        // key finish() checks in finishedPaths.
        this.currentTrack = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
        // Cleared first, so an empty track or a track with no watermark data keeps no topic from
        // an earlier photo.
        shareTopic = null;
        if (!TextUtils.isEmpty(this.currentTrack)) {
            WaterMarkDomData waterMarkDomData = ImageLoaderProvider.getInstance().getCache().getDomData(this.currentTrack);
            if (waterMarkDomData != null) {
                shareTopic = waterMarkDomData.getShareTopic();
            }
        }
        initHandler();
        initListeners();
        // ShareManager gets the image path and the topic as nickname, and the nickname may be null
        // here.
        this.imagePath = getIntent().getStringExtra("IMAGEPATH");
        ShareManager.getInstance().init(this);
        ShareManager.getInstance().prepareImage(this.imagePath);
        ShareManager.getInstance().setNickname(shareTopic);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // ShareEditActivity also sets the QzoneShare context, so it is pointed back at this
        // activity on every resume.
        QzoneShare.getInstance().setContext(this);
        if (this.finishOnResume) {
            this.finishOnResume = false;
            finish();
        }
    }

    private void initViews() {
        this.qzoneButton = (LinearLayout) findViewById(R.id.saveshare_qzone);
        this.friendsButton = (LinearLayout) findViewById(R.id.saveshare_friends);
        this.wechatButton = (LinearLayout) findViewById(R.id.saveshare_wechat);
        this.tencentWeiboButton = (LinearLayout) findViewById(R.id.saveshare_tencent_weibo);
        this.sinaButton = (LinearLayout) findViewById(R.id.saveshare_sina);
        this.qqButton = (LinearLayout) findViewById(R.id.saveshare_qq);
        this.closeButton = (ImageView) findViewById(R.id.close_share_dlg);
        // The close image goes straight to finish(), so, unlike back, it sets no result code.
        this.closeButton.setOnClickListener(new SaveShareCloseListener(this));
    }

    private void initHandler() {
        this.handler = new SaveShareHandler(this);
    }

    private void initListeners() {
        this.qzoneButton.setOnClickListener(this);
        this.friendsButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.tencentWeiboButton.setOnClickListener(this);
        this.sinaButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
    }

    public void onBackPressed() {
        setResult(0);
        finish();
    }

    /**
     * The file check blocks on com.tencent.zebra.logic.mgr.WatermarkManager, so it runs on a worker thread to keep the UI
     * thread free.
     */
    public void onClick(View view) {
        Util.DisplayInfo("SaveShareActivity onClick " + view.getId());
        ShareManager.getInstance().hideProgress();
        // Stored rather than passed, because the runnable only receives the activity and doShare
        // reads this field later on the UI thread.
        this.clickedId = view.getId();
        new Thread(new SaveShareFileCheckRunnable(this)).start();
    }

    /**
     * Called by SaveShareHandler after prepareShare; each of the six button ids maps to one
     * ShareManager method, and any other id shares nothing.
     */
    final void doShare() {
        switch (this.clickedId) {
            case R.id.saveshare_qzone:
                ShareManager.getInstance().shareToQzone();
                break;
            case R.id.saveshare_sina:
                ShareManager.getInstance().shareToWeibo();
                break;
            case R.id.saveshare_tencent_weibo:
                ShareManager.getInstance().shareToTencentWeibo();
                break;
            case R.id.saveshare_wechat:
                ShareManager.getInstance().shareToWeChatFriends();
                break;
            case R.id.saveshare_friends:
                ShareManager.getInstance().shareToWeChatTimeline();
                break;
            case R.id.saveshare_qq:
                ShareManager.getInstance().shareToQQ();
                break;
        }

    }

    /**
     * Treats each request as a SendMessageToWX.Req and sets its scene field to 1.
     */
    public void onReq(BaseReq baseReq) {
        SendMessageToWX.Req req = (SendMessageToWX.Req) baseReq;
        req.scene = 1;
    }

    public void onResp(BaseResp baseResp) {
        // Starts from the unknown-error text and swaps in success, cancel or deny for codes 0, -2
        // and -4; any other code, such as -1, shows the unknown text.
        String string = getString(R.string.errcode_unknown);
        switch (baseResp.errCode) {
            case 0:
                string = getString(R.string.errcode_success);
                break;
            case -2:
                string = getString(R.string.errcode_cancel);
                break;
            case -4:
                string = getString(R.string.errcode_deny);
                break;
        }
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: open and close for track A adds A to the set, and a second open and close for A
     * runs cleanup; a null track is handled the same way, since HashSet accepts null.
     */
    public void finish() {
        // The share resources are cleaned up only when the same track finishes a second time
        if (finishedPaths.contains(this.currentTrack)) {
            ShareManager.getInstance().cleanup();
        } else {
            finishedPaths.add(this.currentTrack);
        }

        super.finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        // recycleBitmap runs on every destroy, independent of the finishedPaths check in finish().
        ShareManager.getInstance().recycleBitmap();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
