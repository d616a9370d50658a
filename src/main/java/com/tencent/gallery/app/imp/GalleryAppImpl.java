/*
 * Sets up the whole application at startup. onCreate sets up the context holders, display config,
 * URL test flag, accounts and logging. It then sets up device camera configuration, cache,
 * reporting and the push service, and finally starts ChooserItemHolder on its own thread. Device
 * configuration is recomputed only when no saved configuration exists for the current app version.
 * The class also keeps flags for initialization and for being launched by another app.
 */
package com.tencent.gallery.app.imp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.android.camera.Util;
import com.tencent.camera.CameraSettings;
import com.tencent.camera_sdk.DeviceMatchParse;
import com.tencent.common_sdk.LogUtil;
import com.tencent.gallery.util.CacheSetup;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.servermanager.PushService;
import com.tencent.zebra.util.QZLog;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.io.IOException;

import oicq.wlogin_sdk.tools.util;

public class GalleryAppImpl extends Application  {

    /**
     * If this file exists on external storage, URL test mode is switched on at startup.
     */
    public static final String URL_TAG_PATH = Environment.getExternalStorageDirectory() + "/tencent/zebra/zebra_url_tag";

    private static final String TAG = GalleryAppImpl.class.getSimpleName();

    private boolean initialized;
    /** Set while the camera runs for another app (started through ProxyActivity). */
    private volatile boolean proxyLaunch;
    Context appContext;
    
    @Override
    public void onCreate() {
        super.onCreate();
        long start = System.currentTimeMillis();

        this.appContext = this;
        
        AppContextHolder.setAppContext(this);
        AppContextHolder.setDataContext(getApplicationContext());
        
        DisplayConfig.getInstance().init(appContext);

        checkUrlTestMode();

        AccountManager.getInstance().init(appContext);
        VipManager.getInstance().setContext(appContext);
        initLogSwitch();

        util.set_cp_pubkey(this, AccountManager.getAppId(), AccountManager.getPlatform());

        long deviceMatchParseStart = System.currentTimeMillis();
        final SharedPreferences sharedPreferences = this.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        // Full device matching runs unless a saved config exists and its stored version equals the
        // current version name. After an upgrade the stored version differs, so matching runs
        // again. The default 1.0 applies only to this comparison.
        if (!(sharedPreferences.getBoolean("deviceconfig_saved", false) && sharedPreferences.getString("app_version", "1.0").equals(DeviceMatchParse.getAppVersionName(appContext)))) {
            DeviceMatchParse.deviceMatchParse(this.getApplicationContext());
            LogUtil.d(TAG, "DeviceMatchParse************first");
        } else {
            DeviceMatchParse.sharedPreferencesParse(this.getApplicationContext());
            LogUtil.d(TAG, "DeviceMatchParse*************second");
        }
        // Picture sizes are initialized after either path.
        DeviceMatchParse.initPictureSize();
        /** device config match **/


        CameraSettings.appContext = appContext;

		Util.initialize(appContext);

        CacheSetup.init(appContext);

        long deviceMatchParseEnd = System.currentTimeMillis();
        DataReport.getInstance().init(appContext);
        PushService.startPushService(appContext);
        long readPersistEnd = System.currentTimeMillis();

        // Runs on a new plain thread, so onCreate returns without waiting for it.
        ChooserItemHolder holder = new ChooserItemHolder(this);
        new Thread(holder).start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Only on releases before Ice Cream Sandwich is the image loader told about low memory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ImageLoaderProvider.getInstance().onLowMemory();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isProxyLaunch() {
        return proxyLaunch;
    }

    /**
     * proxyLaunch is volatile, so a value set on one thread is seen by others; isLiteMode reads
     * the same flag.
     */
    public void setProxyLaunch(boolean proxyLaunch) {
        this.proxyLaunch = proxyLaunch;
    }

    /**
     * Started for another app, the settings show only what applies to that use.
     */
    public boolean isLiteMode() {
        return proxyLaunch;
    }

    /**
     * Checked once per process start, so creating or deleting the file takes effect only on the
     * next launch.
     */
    private void checkUrlTestMode() {
        File file = new File(URL_TAG_PATH);
        if (file.exists()) {
            com.tencent.zebra.util.Util.URL_TEST_MODE = true;
        } else {
            com.tencent.zebra.util.Util.URL_TEST_MODE = false;
        }
    }

    // make .nomedia in zebra root dir to make gallery don't scan the path
    final void createNoMediaFile() {
        // Does nothing unless the app directory exists as a directory. An existing .nomedia file
        // is kept, and a failed creation is only printed.
        File file = new File(StorageUtil.ZEBRA_APP_DIR);
        if (!file.exists() || !file.isDirectory())
            return;

        file = new File(file.getAbsolutePath() + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initLogSwitch() {
        // The preference falls back to Util.LOG_DEBUG_MODE; any exception while switching logging
        // is printed and startup continues.
        boolean debugMode = GlobalConfigPrefs.getDebugMode(com.tencent.zebra.util.Util.LOG_DEBUG_MODE);
        try {
            if (debugMode)
                QZLog.switchEnable();
            else
                QZLog.switchDisable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
