/*
 * Runs the watermark library screen: a tabbed pager of watermark categories, an optional banner
 * pager of ads, and a title bar with refresh and VIP buttons. onCreate copies sids from the
 * launching intent into static fields that the package's other classes can read. It then hands a
 * message handler to WatermarkManager, sizes the image loader from the display, builds the views
 * and starts a background UpdateCheckThread. onStart binds the pager to the tab indicator and
 * picks the opening tab. onResume and onPause register and remove the download receiver, the VIP
 * listener and the delayed message 12 as pairs. Choosing a local item, or going back, ends in
 * finishWithResult, which sets the result, clears the handler, releases DownloadManager and
 * finishes.
 */
package com.tencent.zebra.ui.library;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WmAdItem;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.accountmgr.vip.VipListener;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.DownloadManager;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.opensource.loadimage.ThumbnailCache;
import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.util.ArrayList;

/**
 * 素材库页面
 */
public class LibraryActivity extends FragmentActivity implements VipListener{
    private static final String TAG = LibraryActivity.class.getSimpleName();

    private long startTime;

    Context context;
    Resources resources;

    // nav bar
    TitleBarView titleBar;
    private ViewStub bannerStub;
    ViewPager bannerPager;
    private ImageView disconnectImage;
    // main views
    BannerPagerAdapter bannerAdapter;
    private LibraryViewPager mainPager;
    LibraryPagerAdapter pagerAdapter;
    LibraryTabPageIndicator tabIndicator;

    // some global tools
    ProgressDialog progressDialog;
    ImageLoader imageLoader;
    private int itemWidth;
    private int itemHeight;
    private RelativeLayout libraryLayout;
    private RelativeLayout detailContainer;

    /**
     * These are static, so they outlive this instance and are overwritten on each onCreate that
     * has an intent.
     */
    public static String defaultSid = null;
    public static String enabledSid = null;
    public static boolean directDownloadItem = false;
    public static int currentPageIndex = 0;

    public static boolean pendingVipFlag = false;

    /** Set once a page has asked for a reload to find enabledSid; cleared when it has looked again. */
    public static boolean refreshRequested = false;
    /** Set by refresh(): the pages are rebuilt when the new watermark database has arrived. */
    public static boolean needsReload = false;

    /**
     * Created at most once by startThread, sent message 16 by fetchGalleryUrl, and quit in
     * onDestroy.
     */
    private UpdateCheckThread galleryThread = null;
    Handler handler = null;

    private IntentFilter downloadFilter = null;

    /**
     * Starts as an empty list so the size checks have something to read before initViews replaces
     * it.
     */
    ArrayList<WmAdItem> banners = new ArrayList<WmAdItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startTime = System.currentTimeMillis();

        setContentView(R.layout.library_activity);

        context = this;
        resources = getResources();

        Intent i = getIntent();
        if (i != null) {
            // Missing extras give null sids and false, so onStart then falls back to the recent
            // selection.
            defaultSid = i.getStringExtra("key_wm_default_sid");
            enabledSid = i.getStringExtra("key_wm_enable_sid");
            directDownloadItem = i.getBooleanExtra("key_wm_direct_download_item", false);
        }

        // These action strings must match exactly the ones BannerDownloadReceiver compares, or the
        // broadcasts are never delivered to it.
        downloadFilter= new IntentFilter();
        downloadFilter.addAction("ACTION_DOWNLOAD_ING");
        downloadFilter.addAction("ACTION_DOWNLOAD_SUCCUSS");
        downloadFilter.addAction("ACTION_DOWNLOAD_FAILED");
        downloadFilter.addAction("ACTION_DOWNLOAD_FINISHED");

        // Order matters: the handler must exist before it is given to WatermarkManager, and
        // initImageLoader must run before initViews because the pager adapter is built with
        // imageLoader.
        initHandler();
        WatermarkManager.getInstance().setWorkHandler(handler);
        DownloadManager.getInstance().init(context);
        initImageLoader();
        initViews();
        startThread();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onStart() {
        super.onStart();

        long current = System.currentTimeMillis();

        // On a later onStart the same pager is passed, so setViewPager returns early and does not
        // rebuild the tabs.
        mainPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(mainPager);

        // With no enabledSid, the opening tab is the tid from the recent selection. Otherwise it
        // is the tid that WatermarkManager maps enabledSid to. Either way, indexOfTid's result
        // goes straight to setCurrentTab.
        if (TextUtils.isEmpty(enabledSid)) {
            String currentSlectedTid = RecentSearchCache.getInstance().getCurrentSelection();

            currentPageIndex = pagerAdapter.indexOfTid(currentSlectedTid);
        } else {
            String tid = WatermarkManager.getInstance().getWatermarkPath(enabledSid);
            currentPageIndex = pagerAdapter.indexOfTid(tid);
        }

        tabIndicator.setCurrentTab(currentPageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 注册监听
        VipManager.getInstance().addListener(this);

        long current = System.currentTimeMillis();

        // The database is downloaded again on resume only when online and when WatermarkManager
        // reports all watermarks ready.
        if (NetworkUtils.isNetworkAvailable(context) && WatermarkManager.getInstance().allWatermarksReady()) {
            WatermarkManager.getInstance().downloadWatermarkDb(true);
        }

        if(!NetworkUtils.isNetworkAvailable(context)){
            titleBar.getCenterTextView().setText(context.getResources().getString(R.string.nav_bar_disconnect));
            titleBar.hideLoading();
        }

        // Registered here and removed in onPause, so broadcasts reach the screen only while it is
        // resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadFilter);

        if (imageLoader != null) {
            imageLoader.setPaused(false);
        }

        // Message 12 is queued 3000 ms later only when more than one banner exists; onPause
        // removes any that is still pending.
        if (banners != null && banners.size() > 1 && handler != null) {
            handler.sendEmptyMessageDelayed(12, 3000);
        }

        // VIP results come back through onSuccess or onFailure.
        refreshVipState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Loading pauses and the cache is flushed while the screen is hidden; onResume unpauses
        // it.
        if (imageLoader != null) {
            imageLoader.setPaused(true);
            imageLoader.flushCache();
        }

        if (handler != null) {
            handler.removeMessages(12);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);

        // clear listener
        VipManager.getInstance().removeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 回收操作统一在onDestroy中

    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: banners, then the image cache, then the background
        // thread.
        if (banners != null) {
            banners.clear();
        }

        if (imageLoader != null) {
            imageLoader.clearCache();
            imageLoader.closeCache();
        }

        if (galleryThread != null) {
            galleryThread.quit();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and sent through onBackRequested, which may show a dialog instead of
        // leaving; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }

		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onSuccess() {
        // vip状态查询成功
        handler.sendEmptyMessage(21);
    }

    @Override
    public void onFailure() {
        // vip状态查询失败
        handler.sendEmptyMessage(21);
    }

    public void refreshVipState() {
        String uin = AccountManager.getInstance().getStoredUin();
        String sig = AccountManager.getInstance().getSigString();

        // The query is skipped unless both a stored uin and a sig string are non-empty.
        if (!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(sig)) {
            VipManager.getInstance().queryVipInfo();
        }
    }

    /**
     * Built when the activity object is constructed, before onCreate, so onResume and onPause
     * register and remove this same instance.
     */
    private BroadcastReceiver downloadReceiver = new BannerDownloadReceiver(this);


    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void onItemChosen(WatermarkItem item) {
        if (item == null) {
            return;
        }

        // An item without a path and name is not local yet. Only DownloadManager status -2 or -5
        // leads to a download attempt; any other status does nothing. Once offline is ruled out,
        // mask bit 2 decides: with mask 6, 6 & 2 == 2, so a non-VIP user is sent to the VIP
        // screen; with mask 5, 5 & 2 == 0, so the download starts.
        if (!WatermarkUtils.hasPathAndName(item)) {
            int status = DownloadManager.getInstance().getStatus(item);

            if (status == -2 || status == -5) {
                // 下载
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, resources.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    return;
                }

                if ((item.getMask() & 2) == 2 && !AccountManager.getInstance().getUserInfo().isVip()) {
                    Intent intent = new Intent(context, QZoneOpenVIPActivity.class);
                    context.startActivity(intent);
                } else {
                    DownloadManager.getInstance().startDownload(item);
                }
            }

            return;
        }

        // 选中一个水印
        finishWithResult(item.getTid(), item.getSid());
    }

    public void finishWithResult(String tid, String sid) {
        long current = System.currentTimeMillis();

        // 返回到主界面
        Intent data = getIntent();

        // The launching intent is reused as the result data. An empty tid or sid, as
        // onBackRequested passes, gives RESULT_CANCELED; otherwise both go back as extras with
        // RESULT_OK.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(sid)) {
            setResult(RESULT_CANCELED, data);
        } else {
            data.putExtra("key_input_tid", tid);
            data.putExtra("key_input_sid", sid);

            setResult(RESULT_OK, data);
        }
        // Clears the handler that onCreate gave WatermarkManager, then releases the
        // DownloadManager set up there.
        WatermarkManager.getInstance().setWorkHandler(null);

        DownloadManager.getInstance().release();

        finish();
    }

    public void fetchGalleryUrl() {
        // Offline shows a toast and skips both the dialog and the thread message.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, resources.getString(R.string.network_error), Toast.LENGTH_LONG).show();
            return;
        }

        // A dialog is shown only while the field is still null; the thread message is sent even
        // when galleryThread is null-checked away.
        if (progressDialog == null) {
            progressDialog = progressDialog.show(this, null, resources.getString(R.string.gallery_get_url_waiting));
        }

        if (null != galleryThread) {
            galleryThread.handler.sendEmptyMessage(16);
        }
    }

    /**
     * The title bar's refresh button: fetches the watermark database again; message 10001 then
     * rebuilds the pages.
     */
    void refresh() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, resources.getString(R.string.network_error), Toast.LENGTH_LONG).show();
            return;
        }
        // The flag is set before the download starts.
        needsReload = true;
        WatermarkManager.getInstance().downloadWatermarkDb(true);
    }

    public RelativeLayout getLibraryLayout(){

        return libraryLayout;
    }

    public RelativeLayout getDetailContainer(){
        return this.detailContainer;
    }

    private void initViews() {
        titleBar = (TitleBarView)findViewById(R.id.gallery_title_bar);
        titleBar.getRightTextView().setText(context.getResources().getString(R.string.nav_bar_vip));
        titleBar.getRightTextView().setVisibility(View.INVISIBLE);
        // Both listeners hold this activity: the left button triggers refresh, the right button
        // handles VIP.
        titleBar.setLeftClickListener(new RefreshClickListener(this));
        titleBar.setRightClickListener(new VipClickListener(this));

        libraryLayout = (RelativeLayout)findViewById(R.id.library_layout); 
        detailContainer = (RelativeLayout)findViewById(R.id.dialog_wm_detail_container);       

        mainPager = (LibraryViewPager)findViewById(R.id.lib_main_pager);
        tabIndicator = (LibraryTabPageIndicator)findViewById(R.id.lib_main_indicator);
        pagerAdapter = new LibraryPagerAdapter(getSupportFragmentManager(), imageLoader);
        tabIndicator.setTabSelectListener(new PositionListener(this));
        tabIndicator.setTabPageListener(new PageCountAdapterListener(this));
        tabIndicator.setPageChangeListener(new PageChangeListener(this));
        
        // Only when offline and all watermarks are ready are the tabs and pager replaced by the
        // disconnect image; offline otherwise leaves them visible.
        if(!NetworkUtils.isNetworkAvailable(context)){
        	if(WatermarkManager.getInstance().allWatermarksReady()){
        		disconnectImage = (ImageView) findViewById(R.id.gallery_disconnect_imageview);
        		disconnectImage.setVisibility(View.VISIBLE);
        		tabIndicator.setVisibility(View.GONE);
        		mainPager.setVisibility(View.GONE);
        	}
        }        

        // banners
        bannerStub = (ViewStub)findViewById(R.id.banner_stub);

        // 显示是否有广告
        banners = WatermarkManager.getInstance().getAdItems(new int[] {4});
        // The banner stub is only inflated when at least one type-4 ad exists. Otherwise
        // bannerPager stays null, and BannerDownloadReceiver checks for that.
        if (banners != null && banners.size() > 0 && bannerStub != null) {
            bannerPager = (ViewPager)bannerStub.inflate();
            // The banner height is the short side scaled by 100/640: a 1080 px short side gives
            // 1080 * 100 / 640 = 168.75, truncated to 168.
            int deviceShortSide = DisplayConfig.getInstance().getShortSide();
            int bannerHeight = (int)((float)deviceShortSide * 100.0f / 640.0f);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)bannerPager.getLayoutParams();
            // If the stub's inflated view has no layout params, it keeps its layout height.
            if (lp != null) {
                lp.height = bannerHeight;
            }
            bannerAdapter = new BannerPagerAdapter(LibraryActivity.this);
            bannerPager.setAdapter(bannerAdapter);
        }
    }

    private void initHandler() {
        handler = new LibraryMessageHandler(this);
    }

    private void startThread() {
        // The null check keeps a second call from starting another thread.
        if (null == galleryThread) {
            galleryThread = new UpdateCheckThread(LibraryActivity.this, "GalleryThread");
            galleryThread.start();
        }
    }

    private void initImageLoader() {
        int marginLeft = resources.getDimensionPixelSize(R.dimen.gallery_item_padding_left);
        int paddingRight = resources.getDimensionPixelSize(R.dimen.gallery_item_padding_right);
        int spacing = resources.getDimensionPixelSize(R.dimen.gallery_item_horizontal_spacing);

        int dispWidth = DisplayConfig.getInstance().getShortSide();
        DisplayConfig.getInstance().getLongSide();

        int columnCount = 2;
        // Two columns share the width left after the side margins and one gap. For example, 1080
        // px with margins of 20 and 20 and spacing 10 gives (1080 - 20 - 20 - 10) / 2 = 515. The
        // 4:3 ratio then gives an itemHeight of round(686.67) = 687.
        itemWidth = (dispWidth - marginLeft - paddingRight - spacing * (columnCount - 1)) / columnCount;

        float itemRatio = 4.0f / 3.0f;
        itemHeight = Math.round(itemWidth * itemRatio);

        ThumbnailCache cache = new ThumbnailCache(this, "thumbnail");
        cache.setMemoryCacheRatio(0.1f);

        // The loader is created only once; its thumbnail size is the item size computed above.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this, itemWidth, itemHeight);
            imageLoader.setLoadingImage(R.drawable.gallery_thumb_default);
            imageLoader.addImageCache(getSupportFragmentManager(), cache);
        }
    }

    final void onBackRequested() {

        // If WatermarkManager reports unused watermarks, the dialog asks first; otherwise the
        // screen closes with RESULT_CANCELED.
        if (WatermarkManager.getInstance().hasUnusedWatermarks()) {
            showEmptyDownloadDialog();
        } else {
            finishWithResult(null, null);
        }
    }

    private void showEmptyDownloadDialog() {
        final Dialog dialog=new Dialog(LibraryActivity.this, R.style.styleableDialogTheme);
        dialog.setContentView(R.layout.dialog_center_two_btn);
        dialog.getWindow().setWindowAnimations(R.style.animFadeInAndFadeOut);
        // The dialog is shown before its views are looked up. The title is hidden and only the
        // message is shown. Each button is null-checked, and its listener gets both the activity
        // and the dialog.
        dialog.show();

        TextView title=(TextView)dialog.findViewById(R.id.dialog_title_text);
        title.setVisibility(View.GONE);

        TextView message=(TextView)dialog.findViewById(R.id.dialog_message_text);
        message.setVisibility(View.VISIBLE);
        message.setText(resources.getString(R.string.gallery_empty_view_download));

        TextView leftButton=(TextView)dialog.findViewById(R.id.btn_left);
        TextView rightButton=(TextView)dialog.findViewById(R.id.btn_right);

        if(null!=rightButton) {
            rightButton.setOnClickListener(new DialogCloseClickListener(this,dialog));
        }

        if(null!=leftButton) {
            leftButton.setOnClickListener(new DialogDismissClickListener(this,dialog));
        }
    }

    WatermarkItem findItemDetail(WmAdItem item) {
        // Returns the watermark matching the ad's wm id whether or not it is local, and null when
        // no ad is given.
        if (item != null) {
            String wid = item.getWmId();

            WatermarkItem wm = WatermarkManager.getInstance().getWatermark(wid);
            if (wm != null && !WatermarkUtils.hasPathAndName(wm)) {
            }

            return wm;
        }
        return null;
    }



}
