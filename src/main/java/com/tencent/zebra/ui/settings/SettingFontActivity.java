/*
 * Shows five downloadable fonts and the system default, lets the user start, pause and continue
 * each font's download, and saves the picked font's base name under "tag_font_name" in the default
 * SharedPreferences. Clicks and local download broadcasts turn into message codes on two handlers:
 * a worker handler running on a private HandlerThread, and a main-thread handler. Download tasks
 * and progress counters live in FontManager's static maps keyed by font URL, so they outlive this
 * screen. Each row's views are reached by font id, 1 to 5 for the downloadable fonts and 0 for the
 * default. The receiver is registered only between onResume and onPause, and the worker looper
 * stops in onDestroy.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.download.DownloadRecord;
import com.tencent.zebra.logic.download.FontDownloader;
import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.DialogUtils;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.Util;

/**
 * 字库下载Activity
 */
public class SettingFontActivity extends Activity implements
        View.OnClickListener, View.OnLongClickListener {

    // title
    private TitleBarView titleBar;

    /* 字体1 */
    private RelativeLayout fzlbLayout; // 字体背景
    private TextView fzlbProcess; // 下载进度
    private TextView fzlbSize; // 字体大小
    private Button fzlbDownload; // 下载按钮
    private ImageView fzlbChecked; // 选中状态

    /* 字体2 */
    private RelativeLayout hyhkLayout; // 字体背景
    private TextView hyhkProcess; // 下载进度
    private TextView hyhkSize; // 字体大小
    private Button hyhkDownload; // 下载按钮
    private ImageView hyhkChecked; // 选中状态

    /* 字体3 */
    private RelativeLayout sfLayout; // 字体背景
    private TextView sfProcess; // 下载进度
    private TextView sfSize; // 字体大小
    private Button sfDownload; // 下载按钮
    private ImageView sfChecked; // 选中状态

    /* 字体4 */
    private RelativeLayout ygLayout; // 字体背景
    private TextView ygProcess; // 下载进度
    private TextView ygSize; // 字体大小
    private Button ygDownload; // 下载按钮
    private ImageView ygChecked; // 选中状态

    /* 字体5 */
    private RelativeLayout hkwwLayout; // 字体背景
    private TextView hkwwProcess; // 下载进度
    private TextView hkwwSize; // 字体大小
    private Button hkwwDownload; // 下载按钮
    private ImageView hkwwChecked; // 选中状态

    /* 系统默认字体 */
    private RelativeLayout defaultLayout; // 字体背景
    private ImageView defaultChecked; // 选中状态

    // 子线程Handler
    private Handler workerHandler = null;

    // 下载广播接收者
    private BroadcastReceiver downloadReceiver = new FontDownloadReceiver(this);

    // 主线程Handler
    private final Handler uiHandler = new FontUiHandler(this);

    /**
     * These three labels are filled in onCreate from string resources; updateDownloadButton shows
     * downloadText for status 0, pauseText for status 1 and continueText for status 2.
     */
    private String downloadText; // 下载Button文字状态
    private String pauseText; // 暂停Button文字状态
    private String continueText; // 继续Button文字状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* check if has Watermark data file,otherwise close this activity */
        if (!WatermarkManager.getInstance().hasDatabase()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        setContentView(R.layout.setting_font);

        // initViews fills every view field that bindListeners and the title-bar edits below read,
        // so it has to run first.
        initViews();
        bindListeners();

        // If getResources returned null, the three labels would stay null and the download buttons
        // would get no text.
        Resources res = this.getResources();
        if (res != null) {
            downloadText = res.getString(R.string.setting_font_btn_download);
            pauseText = res.getString(R.string.setting_font_btn_pause);
            continueText = res.getString(R.string.setting_font_btn_continue);
        }

        // The HandlerThread gives the worker handler its own looper, so anything posted to it runs
        // off the main thread; onDestroy quits that looper.
        HandlerThread thread = new HandlerThread("SettingFontActivity");
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        workerHandler = new FontWorkerHandler(this, thread.getLooper());

        // The first code-117 message carries the launching intent's "fontId" extra in arg1 only
        // when that extra is positive; otherwise arg1 stays 0. For example, an extra of 3 gives
        // arg1 = 3 and also switches the title bar to back-navigation text and the font title.
        Message msg = workerHandler.obtainMessage(117);
        Intent intent = getIntent();
        if (intent != null) {
            int fontId = intent.getIntExtra("fontId", 0);
            if (fontId > 0) {
                msg.arg1 = fontId;
                titleBar.getLeftTextView().setText(R.string.nav_bar_back);
                titleBar.getCenterTextView().setText(R.string.setting_font_title);
            }
        }
        workerHandler.sendMessage(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so download broadcasts sent while the
        // screen is not in the foreground are not delivered here.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver listens on the local broadcast manager for the five download actions only,
        // so it sees broadcasts sent within the app, not system-wide ones.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter
                .addAction("action_download_failed");
        localIntentFilter
                .addAction("action_download_ing");
        localIntentFilter
                .addAction("action_download_pause");
        localIntentFilter
                .addAction("action_download_unzip_error");
        localIntentFilter
                .addAction("action_download_complete");

        LocalBroadcastManager.getInstance(this).registerReceiver(
                downloadReceiver, localIntentFilter);
        // onCreate has already queued a code-117 message, and the hasMessages check stops a second
        // copy while that one is still pending; each later resume queues a new one.
        if (workerHandler != null && !workerHandler.hasMessages(117)) {
            Message msg = workerHandler
                    .obtainMessage(117);
            workerHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit stops the worker looper and drops its pending messages, which ends the
        // HandlerThread.
        if (workerHandler != null) {
            workerHandler.getLooper().quit();
        }
    }

    /* click event */
    @Override
    public void onClick(View v) {
        // Each row layout selects its font and each download button toggles that font's download.
        // Ids 1 to 5 follow the row order, and the default row (0) has no download button.
        switch (v.getId()) {
            case R.id.font_fzlb_layout:
                selectFont(1);
                break;
            case R.id.font_fzlb_download:
                onDownloadClicked(1);
                break;
            case R.id.font_hyhk_layout:
                selectFont(2);
                break;
            case R.id.font_hyhk_download:
                onDownloadClicked(2);
                break;
            case R.id.font_sf_layout:
                selectFont(3);
                break;
            case R.id.font_sf_download:
                onDownloadClicked(3);
                break;
            case R.id.font_yg_layout:
                selectFont(4);
                break;
            case R.id.font_yg_download:
                onDownloadClicked(4);
                break;
            case R.id.font_hkww_layout:
                selectFont(5);
                break;
            case R.id.font_hkww_download:
                onDownloadClicked(5);
                break;
            case R.id.font_default_layout:
                selectFont(0);
                break;
            default:
                break;
        }
    }

    /* long click event */
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the view can still deliver a click
        // on release, which runs selectFont for the same row.
        switch (v.getId()) {
            case R.id.font_fzlb_layout:
                showFontInfoDialog(1);
                break;
            case R.id.font_hyhk_layout:
                showFontInfoDialog(2);
                break;
            case R.id.font_sf_layout:
                showFontInfoDialog(3);
                break;
            case R.id.font_yg_layout:
                showFontInfoDialog(4);
                break;
            case R.id.font_hkww_layout:
                showFontInfoDialog(5);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each row's views are looked up once here; the getters further down map font ids back to
     * these fields.
     */
    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);

        /* fzlb */
        fzlbLayout = (RelativeLayout) findViewById(R.id.font_fzlb_layout);
        fzlbProcess = (TextView) findViewById(R.id.font_fzlb_process);
        fzlbSize = (TextView) findViewById(R.id.font_fzlb_size);
        fzlbDownload = (Button) findViewById(R.id.font_fzlb_download);
        fzlbChecked = (ImageView) findViewById(R.id.font_fzlb_checked);

        /* hyhk */
        hyhkLayout = (RelativeLayout) findViewById(R.id.font_hyhk_layout);
        hyhkProcess = (TextView) findViewById(R.id.font_hyhk_process);
        hyhkSize = (TextView) findViewById(R.id.font_hyhk_size);
        hyhkDownload = (Button) findViewById(R.id.font_hyhk_download);
        hyhkChecked = (ImageView) findViewById(R.id.font_hyhk_checked);

        /* sf */
        sfLayout = (RelativeLayout) findViewById(R.id.font_sf_layout);
        sfProcess = (TextView) findViewById(R.id.font_sf_process);
        sfSize = (TextView) findViewById(R.id.font_sf_size);
        sfDownload = (Button) findViewById(R.id.font_sf_download);
        sfChecked = (ImageView) findViewById(R.id.font_sf_checked);

        /* yg */
        ygLayout = (RelativeLayout) findViewById(R.id.font_yg_layout);
        ygProcess = (TextView) findViewById(R.id.font_yg_process);
        ygSize = (TextView) findViewById(R.id.font_yg_size);
        ygDownload = (Button) findViewById(R.id.font_yg_download);
        ygChecked = (ImageView) findViewById(R.id.font_yg_checked);

        /* hkww */
        hkwwLayout = (RelativeLayout) findViewById(R.id.font_hkww_layout);
        hkwwProcess = (TextView) findViewById(R.id.font_hkww_process);
        hkwwSize = (TextView) findViewById(R.id.font_hkww_size);
        hkwwDownload = (Button) findViewById(R.id.font_hkww_download);
        hkwwChecked = (ImageView) findViewById(R.id.font_hkww_checked);

        /* default */
        defaultLayout = (RelativeLayout) findViewById(R.id.font_default_layout);
        defaultChecked = (ImageView) findViewById(R.id.font_default_checked);
    }

    public void bindListeners() {
        // The activity itself handles clicks and long clicks. Download buttons get click listeners
        // only, and the default row is the one layout without a long-click listener.
        titleBar.setLeftClickListener(new SettingFontBackListener(this));

        // 字体1_Layout
        fzlbLayout.setOnClickListener(this);
        fzlbLayout.setOnLongClickListener(this);

        // 字体1_Download
        fzlbDownload.setOnClickListener(this);

        // 字体2_Layout
        hyhkLayout.setOnClickListener(this);
        hyhkLayout.setOnLongClickListener(this);

        // 字体2_Download
        hyhkDownload.setOnClickListener(this);

        // 字体3_Layout
        sfLayout.setOnClickListener(this);
        sfLayout.setOnLongClickListener(this);

        // 字体3_Download
        sfDownload.setOnClickListener(this);

        // 字体4_Layout
        ygLayout.setOnClickListener(this);
        ygLayout.setOnLongClickListener(this);

        // 字体4_Download
        ygDownload.setOnClickListener(this);

        // 字体5_Layout
        hkwwLayout.setOnClickListener(this);
        hkwwLayout.setOnLongClickListener(this);

        // 字体5_Download
        hkwwDownload.setOnClickListener(this);

        // 默认_Layout
        defaultLayout.setOnClickListener(this);
    }

    /**
     * 切换字体
     * 
     * @param index
     */
    private void selectFont(int index) {
        // Only a font whose status is 3 (downloaded) can be picked; any other status leaves the
        // selection unchanged. The default entry (index 0) goes through the same status check.
        int status = FontManager.getDownloadStatus(index);
        switch (status) {
            case 3: {
                /* show authentic switch */
                for (int i = 0; i < 6; i++) {
                    ImageView img = getCheckedImage(i);
                    if (i != index) {
                        img.setVisibility(View.INVISIBLE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                    }
                }

                // The stored value is the font file base name, which updateCheckedState later maps
                // back to an index through FontManager.getFontIndex.
                String fontName = FontManager.getFontFileBaseName(index);

                /* save selected font */
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("tag_font_name", fontName);
                // apply writes to disk asynchronously and is only available from Gingerbread on;
                // older systems fall back to the blocking commit. Either way, readers of the same
                // preferences see the new name at once.
                if (Util.hasGingerbread()) {
                    editor.apply();
                } else {
                    editor.commit();
                }

                AppServices.getInstance().refresh();

                if (uiHandler != null) {
                    Message msg = uiHandler
                            .obtainMessage(121);
                    msg.arg1 = index;
                    // Code 121 with the index in arg1 is posted to the main handler half a second
                    // later instead of being handled right away.
                    uiHandler.sendMessageDelayed(msg, 500);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 下载中长按时弹出字体对话框
     * 
     * @param fontId
     */
    private void showFontInfoDialog(int fontId) {
        // The info dialog (type 25, with the font id in its bundle) appears only while the status
        // is 1; every other status ignores the long press.
        int status = FontManager.getDownloadStatus(fontId);
        switch (status) {
            case 1:
                Bundle mBundle = new Bundle();
                mBundle.putInt("fontId", fontId);
                DialogUtils.createFontDialog(this,
                        25, mBundle).show();
                break;
        }
    }

    /**
     * 点击下载按钮
     * 
     * @param fontId int
     */
    private void onDownloadClicked(int fontId) {
        // Status 1 pauses the download, while 0 and 2 start or continue it through the network
        // check. Status 3 does nothing, since updateDownloadButton hides the button for that
        // status.
        int status = FontManager.getDownloadStatus(fontId);
        switch (status) {
            case 1:
                pauseDownload(fontId);
                break;
            case 0:
            case 2:
                startDownloadWithMobileCheck(fontId);
                break;
        }

        // Code 120 is posted after 500 ms whatever the status was, even when nothing was started
        // or paused.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(
                    120, 500);
        }
    }

    private void startDownloadWithMobileCheck(int fontId) {
        // With no connection, dialog 20 is shown. On a mobile network, dialog 21 receives the font
        // id in its bundle instead of the download starting at once. Only on other connections
        // does this go straight to the storage check.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (NetworkUtils.isMobileNetwork(this)) {
                Bundle bundle = new Bundle();
                bundle.putInt("fontId", fontId);
                // 提示用户即将使用移动网络流量
                DialogUtils.createFontDialog(this, 21,
                        bundle).show();
            } else {
                checkStorageAndDownload(fontId);
            }
        } else {
            // 无网络，请检查网络设置
            DialogUtils.createFontDialog(this, 20, null)
                    .show();
        }
    }

    /**
     * Works like startDownloadWithMobileCheck but without the mobile-network prompt, so a caller
     * reaching it downloads over mobile data as well.
     */
    final void startDownloadIfOnline(int fontId) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            checkStorageAndDownload(fontId);
        } else {
            // 无网络，请检查网络设置
            DialogUtils.createFontDialog(this, 20, null)
                    .show();
        }
    }

    final void restoreDownloadStates() {
        // Walks fonts 1 to 5. getFontTask creates and caches a downloader for any font that has
        // none, so calling this also fills FontManager.downloadTasks.
        for (int fontId = 1; fontId < 6; fontId++) {
            FontManager.getFontUrl(fontId);

            FontDownloader downloader = getFontTask(fontId);
            if (downloader != null) {
                String url = downloader.getUrl();
                DownloadRecord dr = downloader.loadCachedTask();
                // Only fonts with a cached record refresh their progress counter and post code
                // 118, carrying the URL, an increase of 0 and the record's stored status.
                if (dr != null) {
                    updateProgressBar(dr);
                    Message msg = uiHandler
                            .obtainMessage(118);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_font_url", url);
                    bundle.putInt("extra_font_increase", 0);
                    bundle.putInt("extra_download_status",
                            dr.getStatus());
                    msg.setData(bundle);
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * The ProgressBar is not added to any layout here; it only holds max and progress for the key.
     * updateDownloadProgress reads it back by font URL, so the record's key must equal that URL
     * for both to share one bar.
     */
    private void updateProgressBar(DownloadRecord dr) {
        if (dr != null) {
            String key = dr.getKey();
            ProgressBar bar = FontManager.progressBars.get(key);
            int max = dr.getTotalLength();
            int progress = dr.getProgress();

            // A missing entry gets a new horizontal bar, and an existing one is reset to the
            // record's totals, so a stale count is overwritten.
            if (bar == null) {
                ProgressBar pb = new ProgressBar(this, null,
                        android.R.attr.progressBarStyleHorizontal);
                pb.setMax(max);
                pb.setProgress(progress);
                FontManager.progressBars.put(key, pb);
            } else {
                bar.setMax(max);
                bar.setProgress(progress);
            }
        }
    }

    /**
     * 更新界面选中的字体
     * 
     * @param url 对应字体url
     */
    final void updateCheckedState(String url, int status) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When no font has been picked yet, the saved name falls back to "default", which
        // getFontIndex then turns into the selected index.
        String fontName = sp.getString("tag_font_name", "default");
        int selectedFont = FontManager.getFontIndex(fontName);

        int fontId = FontManager.getFontIndexByUrl(url);
        ImageView img = getCheckedImage(fontId);
        // Only the row for this URL is touched. Its mark is hidden when it is not the selected
        // font, and shown only when it is selected and the status is 3; a selected font with any
        // other status keeps whatever mark it had.
        if (fontId != selectedFont) {
            img.setVisibility(View.INVISIBLE);
        } else {
            if (status == 3) {
                img.setVisibility(View.VISIBLE);
            }
        }

        // When a downloadable font is selected, the default row's mark is hidden too; when the
        // default is selected, that mark is left as it is.
        if (selectedFont != 0) {
            img = getCheckedImage(0);
            img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据url更新button状态
     * 
     * @param url 对应字体url
     * @param status 0，未下载; 1，正在下载; 2，已暂停; 3，已下载
     */
    final void updateDownloadButton(String url, int status) {
        // A null URL, or an id outside 1 to 5, leaves btn null and nothing changes. Otherwise the
        // status picks the label, colour and background. For example, status 2 shows continueText
        // with the continue colour, and status 3 removes the button from the layout with GONE.
        int fontId = FontManager.getFontIndexByUrl(url);
        Button btn = null;
        if (url != null) {
            btn = getDownloadButton(fontId);
        }
        if (btn != null) {
            switch (status) {
                case 0:
                    btn.setVisibility(View.VISIBLE);
                    btn.setText(downloadText);
                    btn.setTextColor(this.getResources().getColor(
                            R.color.color_setting_font_download_text));
                    btn.setBackgroundResource(R.drawable.btn_font_download);
                    break;
                case 1:
                    btn.setVisibility(View.VISIBLE);
                    btn.setText(pauseText);
                    btn.setTextColor(this.getResources().getColor(
                            R.color.color_setting_font_download_text));
                    btn.setBackgroundResource(R.drawable.btn_font_download);
                    break;
                case 2:
                    btn.setVisibility(View.VISIBLE);
                    btn.setText(continueText);
                    btn.setTextColor(this.getResources().getColor(
                            R.color.color_setting_font_continue_text));
                    btn.setBackgroundResource(R.drawable.btn_font_download_pause);
                    break;
                case 3:
                    btn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The counter advances by increase bytes, then both byte counts are shown in megabytes with
     * one decimal place.
     */
    final void updateDownloadProgress(String url, int increase) {
        ProgressBar bar = FontManager.progressBars.get(url);
        if (bar != null) {
            bar.incrementProgressBy(increase);
            int progress = bar.getProgress();
            int totalLength = bar.getMax();
            // 字节换算为MB，保留一位小数
            float max = (float)Math.round((float)totalLength / 1048576F * 10) / 10;
            float process = (float)Math.round((float)progress / 1048576F * 10) / 10;

            int fontId = FontManager.getFontIndexByUrl(url);
            TextView processTxt = getProgressText(fontId);
            TextView sizeTxt = getSizeText(fontId);
            // Reaching the total, or an increase of -999 (which is still subtracted from the
            // counter first), hides both texts and removes the bar from the map. Later calls for
            // that URL then do nothing until updateProgressBar creates a new bar.
            if (progress == totalLength
                    || increase == -999) {
                processTxt.setVisibility(View.GONE);
                sizeTxt.setVisibility(View.GONE);
                FontManager.progressBars.remove(url);
            } else {
                // At zero progress only the size label shows; once any bytes are counted, the
                // progress text replaces it.
                if(progress == 0){
                    processTxt.setVisibility(View.GONE);
                    sizeTxt.setVisibility(View.VISIBLE);
                }else{
                    processTxt.setVisibility(View.VISIBLE);
                    sizeTxt.setVisibility(View.GONE);
                    processTxt.setText(process+"M/"+max+"M");
                }
            }
        }
    }

    /**
     * Maps ids 0 to 5 to the check marks; any other id returns null.
     */
    private ImageView getCheckedImage(int fontId) {
        ImageView img = null;
        switch (fontId) {
            case 1:
                img = fzlbChecked;
                break;
            case 2:
                img = hyhkChecked;
                break;
            case 3:
                img = sfChecked;
                break;
            case 4:
                img = ygChecked;
                break;
            case 5:
                img = hkwwChecked;
                break;
            case 0:
                img = defaultChecked;
                break;
        }

        return img;
    }

    /**
     * Only ids 1 to 5 have progress text; the default row has none, so 0 and any other id return
     * null.
     */
    final TextView getProgressText(int fontId) {
        TextView tv = null;
        switch (fontId) {
            case 1:
                tv = fzlbProcess;
                break;
            case 2:
                tv = hyhkProcess;
                break;
            case 3:
                tv = sfProcess;
                break;
            case 4:
                tv = ygProcess;
                break;
            case 5:
                tv = hkwwProcess;
                break;
        }

        return tv;
    }

    /**
     * The same mapping for the size labels, returning null outside 1 to 5.
     */
    final TextView getSizeText(int fontId) {
        TextView tv = null;
        switch (fontId) {
            case 1:
                tv = fzlbSize;
                break;
            case 2:
                tv = hyhkSize;
                break;
            case 3:
                tv = sfSize;
                break;
            case 4:
                tv = ygSize;
                break;
            case 5:
                tv = hkwwSize;
                break;
        }

        return tv;
    }

    /**
     * The same mapping for the download buttons, returning null outside 1 to 5, which
     * updateDownloadButton treats as nothing to update.
     */
    private Button getDownloadButton(int fontId) {
        Button btn = null;
        switch (fontId) {
            case 1:
                btn = fzlbDownload;
                break;
            case 2:
                btn = hyhkDownload;
                break;
            case 3:
                btn = sfDownload;
                break;
            case 4:
                btn = ygDownload;
                break;
            case 5:
                btn = hkwwDownload;
                break;
        }

        return btn;
    }

    public void checkStorageAndDownload(int fontId) {
        // 字体大小(MB)换算为字节，另加2MB余量
        long size = (long) (FontManager.getFontSizeMb(fontId) * 1024.0 * 1024.0
                + 2097152.0);
        // Example: a 3.5 MB font needs 3,670,016 + 2,097,152 = 5,767,168 bytes free; if that much
        // is missing, dialog 23 is shown instead.
        boolean available = StorageUtil.isSdCardStorageEnough(size);
        if (available) {
            // With enough space, the download is queued to the worker handler as code 110 with the
            // font id in arg1, so it starts off the main thread.
            Message msg = Message.obtain(workerHandler,
                    110);
            if (msg != null) {
                msg.arg1 = fontId;
                workerHandler.sendMessage(msg);
            }
        } else {
            // 手机空间不足，请清除
            DialogUtils.createFontDialog(this, 23,
                    null).show();
        }
    }

    /**
     * One FontDownloader per font URL is shared through FontManager.downloadTasks. The first call
     * for a URL creates it with this activity and the zip path, and later calls reuse it, so the
     * result is never null.
     */
    private FontDownloader getFontTask(int fontId) {
        String url = FontManager.getFontUrl(fontId);
        String targetPath = FontManager.getFontZipPath(fontId);

        FontDownloader fd = FontManager.downloadTasks.get(url);
        if (fd == null) {
            fd = new FontDownloader(this, url, targetPath);
            FontManager.downloadTasks.put(url, fd);
        }

        return fd;
    }

    final void prepareDownload(int fontId) {
        FontDownloader downloader = getFontTask(fontId);
        // A downloader that is already running is left alone, so repeated requests do not start it
        // twice; otherwise the record from prepareTask primes the progress counter before
        // startDownload.
        if (downloader == null || (downloader != null && !downloader.isDownloading())) {
            DownloadRecord dr = downloader.prepareTask();
            if (dr != null) {
                updateProgressBar(dr);
            }
            downloader.startDownload();
        }
    }

    public void pauseDownload(int fontId) {
        // Only a downloader already in the map is paused; none is created here, so a font that was
        // never started has nothing to pause.
        String url = FontManager.getFontUrl(fontId);
        if (FontManager.downloadTasks != null && FontManager.downloadTasks.size() > 0) {
            FontDownloader fd = FontManager.downloadTasks.get(url);
            if (fd != null) {
                fd.pauseDownload();
            }
        }
    }

    /**
     * Puts the font id in arg1 and posts the code to the main-thread handler after the delay.
     */
    public void sendUiMessageDelayed(int fontId, int what, int delayMillis){
        Message msg = uiHandler.obtainMessage(what);
        msg.arg1 = fontId;
        uiHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Same as sendUiMessageDelayed but for the worker handler, so the code is handled on the
     * HandlerThread.
     */
    public void sendWorkerMessageDelayed(int fontId, int what, int delayMillis){
        Message msg = Message.obtain(workerHandler, what);
        msg.arg1 = fontId;
        workerHandler.sendMessageDelayed(msg, delayMillis);
    }
}
