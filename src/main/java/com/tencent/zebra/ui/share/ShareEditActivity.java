/*
 * Lets the user edit the text sent with a photo to one platform before it goes to the share
 * ShareManager. onResume reads the platform, screen name and image path from the intent, sets the
 * length limit (500 for platformQzone, 140 otherwise), loads a preview bitmap and registers
 * listeners that onPause removes. The send button checks the limit and calls share().
 * ShareEditCallback moves start, success and error onto the UI thread, where scheduleTimeout and
 * cancelTimeout bracket the 10-second timeout message 20481. The typed text is written back to
 * SaveShareActivity.shareTopic on destroy.
 */
package com.tencent.zebra.ui.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.share.QzoneShare;
import com.tencent.zebra.logic.share.ShareCallback;
import com.tencent.zebra.logic.share.ShareListener;
import com.tencent.zebra.logic.share.ShareManager;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.watermark.WatermarkManager;

public class ShareEditActivity extends Activity {
    /**
     * Platform codes compared with the platform intent extra; 0, the extra's default, matches none
     * of them.
     */
    static int platformQzone;
    static int platformTencentWeibo;
    static int platformSina;
    private static int platformRenren;
    /**
     * Static so the send listener and text watcher can read it; onResume resets it to 140 and
     * raises it to 500 only for platformQzone.
     */
    static int maxLength;
    Handler handler;
    private TextView platformText;
    private TextView userNameText;
    private Button backButton;
    private Button shareButton;
    EditText contentEdit;
    private TextWatcher textWatcher;
    TextView countText;
    private ImageView previewImage;
    private TextView disclaimerText;
    /**
     * Package-visible for ShareEditHandler, and read again from the intent on each resume.
     */
    int platform;
    private String screenName;
    private String imagePath;
    private Bitmap previewBitmap;
    /**
     * Created by ShareProgressRunnable and dismissed by the success, failure and timeout paths; it
     * is null until the first start callback.
     */
    ProgressDialog progressDialog;
    private ShareCallback shareCallback;
    private ShareListener shareListener;

    static {
        platformQzone = 1;
        platformTencentWeibo = 2;
        platformSina = 3;
        platformRenren = 4;
        maxLength = 140;
    }

    public ShareEditActivity() {
        // The constructor runs on the main thread, so this handler and its timeout messages run
        // there too.
        this.handler = new ShareEditHandler(this);
        this.shareCallback = new ShareEditCallback(this);
        this.shareListener = new ShareEditEventListener(this);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().hasDatabase()) {
            setResult(0);
            finish();
        }
        setContentView(R.layout.editsharelayout);
        initViews();
        initContent();
        initListeners();
    }

    protected void onResume() {
        super.onResume();
        this.platform = getIntent().getIntExtra("platform", 0);
        this.screenName = getIntent().getStringExtra("screenname");
        this.imagePath = getIntent().getStringExtra("path");
        // Reset before the platform check, so a 500 left from an earlier platformQzone screen does
        // not carry over to another platform.
        maxLength = 140;
        String currentFontName = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentFontName();
        // The font name shows only for platformTencentWeibo and only when it is non-empty; for
        // example, platform 3 hides it even when a font is set.
        if (TextUtils.isEmpty(currentFontName) || this.platform != platformTencentWeibo) {
            this.disclaimerText.setVisibility(View.GONE);
        } else {
            this.disclaimerText.setVisibility(View.VISIBLE);
            this.disclaimerText.setText(currentFontName);
        }
        if (this.platform == platformQzone) {
            this.platformText.setText("QQ空间");
            maxLength = 500;
        } else if (this.platform == platformTencentWeibo) {
            this.platformText.setText("腾讯微博");
        } else if (this.platform == platformSina) {
            this.platformText.setText("新浪微博");
        } else if (this.platform == platformRenren) {
            this.platformText.setText("人人网");
        }
        // Remaining count, for example 140 - 25 typed = 115. setFilters does not trim text already
        // in the field, so a seeded topic longer than the limit shows a negative count, which the
        // send listener catches.
        this.countText.setText(Integer.toString(maxLength - this.contentEdit.getText().length()));
        setMaxLength(this.contentEdit, maxLength);
        this.userNameText.setText(this.screenName);
        // Decoded again on every resume, bounded by DisplayConfig's maximum image width and
        // height.
        this.previewBitmap = BitmapUtils.getExifRotateBmp(this.imagePath, DisplayConfig.getInstance().getMaxImageWidth(), DisplayConfig.getInstance().getMaxImageHeight());
        this.previewImage.setImageBitmap(this.previewBitmap);
        QzoneShare.getInstance().setContext(this);
        // Both listeners are added here and removed in onPause, so callbacks reach the activity
        // only while it is in the foreground.
        QzoneShare.getInstance().addListener(this.shareListener);
        ShareManager.getInstance().addListener(this.shareCallback);
    }

    protected void onPause() {
        super.onPause();
        QzoneShare.getInstance().removeListener(this.shareListener);
        ShareManager.getInstance().removeListener(this.shareCallback);
    }

    protected void onDestroy() {

        // Saves the typed text even when nothing was sent, so the next save-share and edit screens
        // start from it.
        if (!(this.contentEdit == null || this.contentEdit.getText() == null || this.contentEdit.getText().toString() == null)) {
            SaveShareActivity.shareTopic = this.contentEdit.getText().toString();
        }
        super.onDestroy();
    }

    private void initViews() {
        this.platformText = (TextView) findViewById(R.id.platform);
        this.userNameText = (TextView) findViewById(R.id.username);
        this.backButton = (Button) findViewById(R.id.backbtn);
        this.shareButton = (Button) findViewById(R.id.sharebtn);
        this.contentEdit = (EditText) findViewById(R.id.content);
        this.countText = (TextView) findViewById(R.id.num);
        this.disclaimerText = (TextView) findViewById(R.id.disclamer_tv);
        this.previewImage = (ImageView) findViewById(R.id.iv);
    }

    private void initContent() {
        this.textWatcher = new ShareEditTextWatcher(this);
        // The seed is set before the watcher is attached, so it does not fire afterTextChanged;
        // onResume sets the counter instead.
        this.contentEdit.setText(SaveShareActivity.shareTopic);
        this.contentEdit.addTextChangedListener(this.textWatcher);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.contentEdit, 0);
    }

    /**
     * Falls back to the default content string when the text is blank after trimming. The
     * platformTencentWeibo branch reports event (5, 14) and then uploads that text with the image
     * path.
     */
    final void share() {
        String obj = this.contentEdit.getText().toString();
        if (obj == null || obj.trim().equals("")) {
            obj = getResources().getString(R.string.share_default_content);
        }
        if (this.platform == platformQzone) {
        } else if (this.platform == platformTencentWeibo) {
            DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 14));
            ShareManager.getInstance().upload(obj, this.imagePath);
        } else if (this.platform == platformSina) {
            DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 15));
        } else if (this.platform == platformRenren) {
        }

    }

    private void initListeners() {
        this.backButton.setOnClickListener(new ShareEditCloseListener(this));
        this.shareButton.setOnClickListener(new ShareEditSendListener(this));
    }

    /**
     * Replaces all existing filters with one length filter, then focuses the field with a visible
     * cursor so the keyboard requested in initContent has a target.
     */
    private void setMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.requestFocus();
    }

    /**
     * Posts the timeout message 20481 after delay ms; ShareEditHandler then closes whatever dialog
     * progressDialog holds.
     */
    void scheduleTimeout(long delay, ProgressDialog dialog) {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(20481), delay);
    }

    /**
     * Removes any pending 20481, so a success or failure that arrives in time stops the timeout
     * toast.
     */
    final void cancelTimeout() {
        this.handler.removeMessages(20481);
    }
}
