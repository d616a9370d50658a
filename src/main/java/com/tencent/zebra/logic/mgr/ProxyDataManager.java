/*
 * Process-wide holder for per-launch state handed over by a calling app through Intent extras,
 * plus the picture to work on and the watermark state. `parseIntent` copies each recognised extra
 * into a public field and keeps the old value when a key is absent. When `platform` is 2 it also
 * pushes account details to `DataPrefs` and `AccountManager`, then sets the pending picture path
 * and tries a quick login from the same intent. `setWaterMarkState` keeps `sid` and `shareTopic`
 * in step with the current watermark track, and `applyLaunchMode` maps `platform` to a
 * `DataReport` launch mode. The pending/saved path pair lets a picture path be put aside and
 * brought back.
 */
package com.tencent.zebra.logic.mgr;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.cache.WaterMarkDataSource;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.TextElement2;
import com.tencent.zebra.watermark.WatermarkElement;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.util.HashMap;
import java.util.List;

import oicq.wlogin_sdk.tools.util;

public class ProxyDataManager {

    public Uri outputUri;
    public String outputPath;

    public String uid = "";
    public String sid = "";
    public String version = "";
    /**
     * 1, 2 and 3 are the values `applyLaunchMode` acts on; 2 is what `isQZoneLaunch` tests for,
     * and 0 (the default) triggers nothing.
     */
    public int platform = 0;
    public String shareTopic = "";
    public String nickname = "";

    /**
     * When changed only through `setPendingPath`, `savePendingPath` and `restorePendingPath`, at
     * most one of `pendingPicPath` and `savedPicPath` is non-empty at a time.
     */
    public String pendingPicPath = "";
    private String savedPicPath = "";

    public String market = "";

    private volatile boolean watermarkEnabled = false;
    /**
     * Records that `setWaterMarkState` has been called at all, so an explicit "disabled" can be
     * told apart from the default false.
     */
    private volatile boolean watermarkSet = false;

    private final String tag = "ProxyDataManager";
    public boolean isPending = false;
    public boolean isEnabled = true;
    public volatile boolean isReady = true;
    public boolean isVip;
    public int vipLevel;

    private static ProxyDataManager instance;

    public String getOutputPath() {
        return outputPath;
    }

    public ProxyDataManager() {

    }

    public static ProxyDataManager getInstance() {
        if (instance == null) {
            synchronized (ProxyDataManager.class) {
                if (instance == null) {
                    synchronized (ProxyDataManager.class) {
                        instance = new ProxyDataManager();
                    }
                }
            }
        }
        return instance;
    }

    public void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                uid = bundle.getString("uid");
            }
            if (bundle.containsKey("sid")) {
                sid = bundle.getString("sid");
            }
            // Falls back to `WM_ID` whenever `sid` is still empty here, including when a `sid`
            // extra was present but empty.
            if (TextUtils.isEmpty(sid)) {
                if (bundle.containsKey("WM_ID")) {
                    sid = bundle.getString("WM_ID");
                }
            }
            if (bundle.containsKey("version")) {
                version = bundle.getString("version");
            }
            if (bundle.containsKey("output")) {
                outputUri = bundle.getParcelable("output");
                // The path is resolved from the Uri right away; `outputUri` and `outputPath` are
                // set together only here.
                outputPath = FileUtil.getAbsoluteImagePath(AppContextHolder.getAppContext(), outputUri);
            }
            if (bundle.containsKey("platform")) {
                platform = bundle.getInt("platform");
            }
            if (bundle.containsKey("nickname")) {
                nickname = bundle.getString("nickname");
            }

            if (bundle.containsKey("market")) {
                market = bundle.getString("market");
            }
            // Any positive `vip_type` means VIP; without the key, `isVip` keeps its earlier value.
            if(bundle.containsKey("vip_type")){
                int vipType = bundle.getInt("vip_type");
                if(vipType > 0){
                    isVip = true;
                }else{
                    isVip = false;
                }
            }
            if(bundle.containsKey("vip_level")){
                vipLevel = bundle.getInt("vip_level");
            }

            // Uid and nickname are persisted and set only when non-empty, while the VIP flag and
            // level are always pushed, even if they are still defaults.
            if (isQZoneLaunch()) {
                if (!TextUtils.isEmpty(uid)) {
                    DataPrefs.putPersonalInfo("account_qq", uid);
                    AccountManager.getInstance().getUserInfo().setUin(uid);
                }
                if (!TextUtils.isEmpty(nickname)) {
                    DataPrefs.putPersonalInfo("nickName", nickname);
                    AccountManager.getInstance().getUserInfo().setNickName(nickname);
                }
                AccountManager.getInstance().getUserInfo().setVip(isVip);
                AccountManager.getInstance().getUserInfo().setVipLevel(vipLevel);
            }
        }

        // Runs even when there are no extras. `setPendingPath` ignores an empty path, so a launch
        // with no picture keeps any earlier pending path.
        setPendingPath(getPicturePath(intent));
        handleQuickLoginResult(intent);
    }

    public void handleQuickLoginResult(Intent intent) {
        try {
            // A missing extras bundle throws here and ends in the catch, so an intent without
            // extras simply skips quick login.
            String errMsg = intent.getExtras().getString("ERRMSG");
            String uin = intent.getExtras().getString("quicklogin_uin");
            int retCode = intent.getExtras().getInt("quicklogin_ret");
            byte[] bytes = intent.getExtras().getByteArray("quicklogin_buff");

            // Login is tried only with both a uin and a buffer; an absent `quicklogin_ret` reads
            // as 0.
            if (!TextUtils.isEmpty(uin) && bytes != null) {
                AccountManager.getInstance().loginWithFastBuf(errMsg, uin, retCode, bytes);
            }
        } catch (Exception e) {
            util.printException(e);
        }
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    /**
     * Enabling overwrites `sid` with the current track id, even when that id is empty.
     * `shareTopic` changes only when DOM data for the track is found, and disabling leaves both
     * `sid` and `shareTopic` as they were.
     */
    public void setWaterMarkState(boolean enabled) {
        watermarkEnabled = enabled;
        watermarkSet = true;
        if (enabled) {
            String trackId = WatermarkManager.getInstance().getCurrentTrack();
            sid = trackId;
            if (!TextUtils.isEmpty(trackId)) {
                WaterMarkDataSource dataSource = ImageLoaderProvider.getInstance().getCache();
                if (dataSource != null) {
                    WaterMarkDomData domData = dataSource.getDomData(trackId);
                    if (domData != null) {
                        shareTopic = domData.getShareTopic();
                    }
                }
            }
        }
    }

    public boolean isWaterMarkEnabled() {
        return watermarkEnabled;
    }

    public boolean isWaterMarkSet() {
        return watermarkSet;
    }

    public boolean isQZoneLaunch() {
        return platform == 2;
    }

    /**
     * Any other platform value leaves the report's launch mode untouched.
     */
    public void applyLaunchMode() {
        switch (platform) {
            case 1:
                DataReport.getInstance().setLaunchMode("5");
                break;
            case 3:
                DataReport.getInstance().setLaunchMode("16");
                break;
            case 2:
                DataReport.getInstance().setQZoneLaunchMode(ProxyDataManager.getInstance().market);
                break;
        }
    }

    /**
     * Returns null when the current track has no DOM data or the root has no children. Otherwise
     * it returns a map, possibly empty, from each direct `TextElement2` child's `keyName` to its
     * `ConfigCache` value; null values are skipped and a repeated key keeps the last value.
     */
    public static HashMap<String, String> getWaterMarkTexts() {
        HashMap<String, String> pararms = null;
        String id = WatermarkManager.getInstance().getCurrentTrack();
        WaterMarkDataSource dataSource = ImageLoaderProvider.getInstance().getCache();
        WaterMarkDomData data = dataSource.getDomData(id);
        if (data != null) {
            List<WatermarkElement> childs = data.rootElement.getChildren();
            if (childs != null && childs.size() > 0) {
                pararms = new HashMap<>();
                for (WatermarkElement child : childs) {
                    if (child instanceof TextElement2) {
                        TextElement2 textElement = (TextElement2) child;
                        String key = textElement.keyName;
                        String value = ConfigCache.getInstance().getAttr(key);
                        if (value != null) {
                            pararms.put(key, value);
                        }
                    }
                }
            }
        }
        return pararms;
    }

    // 从 VIEW 动作的 Uri 或 extras 中的 pic_path 取得待处理图片路径
    private String getPicturePath(Intent intent) {
        String pendingPicPath = "";
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            try {
                Uri originalUri = intent.getData();
                ContentResolver resolver = AppContextHolder.getAppContext().getContentResolver();
                String[] proj = {MediaColumns.DATA};
                // Asks the content provider for the DATA column to turn the Uri into a file path;
                // with no cursor, the Uri's own path is used instead.
                Cursor actualimagecursor = resolver.query(originalUri, proj, null, null, null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaColumns.DATA);
                    actualimagecursor.moveToFirst();
                    pendingPicPath = actualimagecursor.getString(actual_image_column_index);
                } else {
                    pendingPicPath = originalUri.getPath();
                }
                // A path whose bitmap size cannot be read is reported to the user with a toast and
                // replaced by "", so callers get "" rather than an unusable path.
                if (pendingPicPath == null || BitmapUtils.getBmpSizeFromPath(pendingPicPath) == null) {
                    Toast.makeText(
                                    AppContextHolder.getAppContext(),
                                    AppContextHolder.getAppContext().getResources().getString(R.string.not_find_picture),
                                    Toast.LENGTH_LONG).show();
                    pendingPicPath = "";
                }
            } catch (Exception e) {
            }
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("pic_path")) {
                // The `pic_path` extra is taken as given, without the bitmap check done for VIEW
                // intents.
                pendingPicPath = bundle.getString("pic_path");
            }
        }
        return pendingPicPath;
    }

    /**
     * Parks the pending path and clears it; an empty pending path leaves both fields unchanged.
     */
    public void savePendingPath() {
        if (!TextUtils.isEmpty(pendingPicPath)) {
            savedPicPath = pendingPicPath;
            pendingPicPath = "";
        }
    }

    /**
     * A new path also discards any parked one, so a later restore cannot bring back a stale
     * picture.
     */
    public void setPendingPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            pendingPicPath = path;
            savedPicPath = "";
        }
    }

    /**
     * Brings the parked path back only if one exists, then clears it so it is restored once.
     */
    public void restorePendingPath() {
        if (!TextUtils.isEmpty(savedPicPath)) {
            pendingPicPath = savedPicPath;
            savedPicPath = "";
        }
    }

}
