/*
 * Tracks the installed app version code against the one last stored in VersionPrefs and runs
 * one-time upgrade steps when it rises. init must run first: it reads the current version code
 * from the device and copies it into savedVersionCode. needsUpgrade compares the stored app
 * version with the current one. saveCurrentVersions runs the upgrade steps with the stored values
 * before overwriting them, so those steps see the previous version. The protected methods read and
 * write per-resource version numbers held in VersionPrefs, and two of them also send a DataReport
 * event.
 */
package com.tencent.zebra.logic.mgr;

import ObraLor.stVersions;

import android.content.Context;
import android.os.Handler;

import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.data.prefs.VersionPrefs;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

public class AppVersionManager {
    /**
     * Created lazily by getInstance and cleared by release, so a getInstance after release builds
     * a fresh manager that needs init again.
     */
    private static AppVersionManager instance = null;
    private static final String TAG = AppVersionManager.class.getSimpleName();
    private Context context;
    private int appVersionCode;
    /**
     * Set equal to appVersionCode in init and written as the core version by saveCurrentVersions.
     */
    private int savedVersionCode;
    /**
     * Stays false until upgradeFrom sees no stored app version (-1); an upgrade from a positive
     * stored version sets it back to false.
     */
    private boolean isNewInstall;
    private Handler handler;

    /**
     * The outer null check skips the class lock once the instance exists; the inner check stops
     * two racing threads from each creating one.
     */
    public static AppVersionManager getInstance() {
        if (instance == null) {
            synchronized (AppVersionManager.class) {
                if (instance == null) {
                    AppVersionManager temp;
                    synchronized (AppVersionManager.class) {
                        temp = new AppVersionManager();
                    }
                    instance = temp;
                }
            }
        }

        return instance;
    }

    /**
     * Drops the context and the static reference; the handler stays in the old object only.
     */
    public void release() {
        context = null;
        instance = null;
    }

    /**
     * Must run before needsUpgrade or saveCurrentVersions; until then appVersionCode is 0 and a
     * stored -1 still reads as needing an upgrade (-1 < 0).
     */
    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        appVersionCode = DeviceUtils.getAppVersionCode(this.context);
        savedVersionCode = appVersionCode;
    }

    public boolean needsUpgrade() {
        // -1 is the default when nothing is stored, so a fresh install always needs an upgrade;
        // stored 28 with current 29 gives true, stored 29 gives false.
        int lastAppVer = VersionPrefs.getWmAppVersion(-1);
        return lastAppVer < appVersionCode;
    }

    public int getSavedVersionCode() {
        return savedVersionCode;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Both steps read the old stored values before they are overwritten; a second call finds
     * stored equal to current and skips the version-increase branch.
     */
    public void saveCurrentVersions() {
        int lastCoreVer = VersionPrefs.getWmCoreVersion(-1);
        onVersionDataMigrate(lastCoreVer, savedVersionCode);

        int lastAppVer = VersionPrefs.getWmAppVersion(-1);
        upgradeFrom(lastAppVer, appVersionCode);

        VersionPrefs.setWmCoreVersion(savedVersionCode);
        VersionPrefs.setWmAppVersion(appVersionCode);
    }

    public boolean isNewInstall() {
        return isNewInstall;
    }

    private void onVersionDataMigrate(int lastVersion, int currentVersion) {

    }

    private void upgradeFrom(int lastVersion, int currentVersion) {
        // A missing stored version counts as a new install and sends a new-install report with the
        // launch mode as refer.
        if (lastVersion == -1) {
            isNewInstall = true;
            ReportInfo reportNewInstall = ReportInfo.create(1, 2);
            reportNewInstall.setRefer(DataReport.getInstance().getLauchMode());
            DataReport.getInstance().report(reportNewInstall);
        }

        // A fresh install (-1) passes every threshold below, so these preference keys are removed
        // for it too.
        if (lastVersion <= 6) {//将节日时间设置重置
            DataPrefs.removeKey("last_chosen_anni_time");
        }

        if (lastVersion <= 10) {
            DataPrefs.removeKey("cur_ver_id");
            DataPrefs.removeKey("push_ver");
            DataPrefs.removeKey("recom_ver");
            DataPrefs.removeKey("flash_ver");
            DataPrefs.removeKey("scene_ver");
            DataPrefs.removeKey("share_ver");
            DataPrefs.removeKey("splash_start_time");
            DataPrefs.removeKey("splash_end_time");
        }

        // Runs on any version increase, including a new install since -1 is below any real code;
        // an equal or lower stored version skips all of it.
        if (lastVersion < currentVersion) {
            if (handler != null) {
                // Message 10038 goes to the handler passed to init; it is skipped when init was
                // given null.
                handler.obtainMessage(10038).sendToTarget();
            }

            // Only an upgrade landing exactly on code 29 runs this; jumping from 28 straight to 30
            // skips it.
            if (currentVersion == 29) {//删除本地热门水印及faceWorldCupThree水印

                ArrayList<WatermarkItem> list = WatermarkManager.getInstance().getLocalWatermarksOf("hot");
                if (list != null) {
                    // Appended to the hot list so one loop handles both; database cleanup happens
                    // only after its directory was deleted, so a failed deletion keeps the record.
                    WatermarkItem item = WatermarkManager.getInstance().findWatermarkById("faceWorldCupThree");
                    if (item != null) {
                        list.add(item);
                    }

                    for (WatermarkItem watermark : list) {
                        if (watermark == null) {
                            continue;
                        }

                        String wmPath = StorageUtil.ZEBRA_APP_DIR + File.separator + watermark.getSid();
                        boolean bDeleted = FileUtil.deleteDirectory(wmPath);
                        if (bDeleted) {
                            // faceWorldCupThree is removed as a whole watermark and disables the
                            // face type; other items only lose their record and disable the hot
                            // type.
                            if ("faceWorldCupThree".equals(watermark.getSid())) {
                                DatabaseHelper2.getInstance().removeWatermark(watermark);
                                DatabaseHelper2.getInstance().setMarkTypeEnabled("face", false);
                            } else {
                                DatabaseHelper2.getInstance().deleteWatermarkRecord(watermark.getSid());
                                DatabaseHelper2.getInstance().setMarkTypeEnabled("hot", false);
                            }
                        }
                    }
                }
            }

            // Saved for every version increase, not only for code 29.
            WatermarkManager.getInstance().saveChanges();

            // Forgets the last chosen watermark ids and marks the asset copy as not done.
            GlobalConfigPrefs.removeKey("key_pref_wm_last_tid");
            GlobalConfigPrefs.removeKey("key_pref_wm_last_sid");
            DataPrefs.setCopyAssetSuccess(false);

            // Only a stored positive version counts as an upgrade; a stored 0 sends no report
            // here.
            if (lastVersion > 0) {
                // 非新安装
                isNewInstall = false;
                ReportInfo reportUpgrade = ReportInfo.create(1, 83);
                reportUpgrade.setRefer(DataReport.getInstance().getLauchMode());
                DataReport.getInstance().report(reportUpgrade);
            }
        }
    }

    /**
     * A new install reports all eight versions as 0; otherwise each is read from VersionPrefs with
     * 0 as the default.
     */
    protected stVersions getLocalVersions(boolean isNew) {
        stVersions versions = new stVersions();

        if (isNew) {
            versions.setWatermarkVersion(0);
            versions.setWmResourceVersion(0);
            versions.setFlashSceenVersion(0);
            versions.setAndroidPushVersion(0);
            versions.setAdVersion(0);
            versions.setOpVersion(0);
            versions.setWatermarkVersionInt(0);
            versions.setWatermarkVersionAdv(0);
        } else {
            versions.setWatermarkVersion(VersionPrefs.getWmVersion(0));
            versions.setWmResourceVersion(VersionPrefs.getWmResVersion(0));
            versions.setFlashSceenVersion(VersionPrefs.getFlashScreenVersion(0));
            versions.setAndroidPushVersion(VersionPrefs.getPushVersion(0));
            versions.setAdVersion(VersionPrefs.getAdVersion(0));
            versions.setOpVersion(VersionPrefs.getOpVersion(0));
            versions.setWatermarkVersionInt(VersionPrefs.getWmIntVersion(0));
            versions.setWatermarkVersionAdv(VersionPrefs.getWmAdvVersion(0));
        }

        return versions;
    }

    protected void saveWatermarkVersion(int version) {
        VersionPrefs.setWmResVersion(version);
    }

    protected void saveWmResourceVersion(int version) {
        VersionPrefs.setAdVersion(version);
        ReportInfo reportInfo = ReportInfo.create(10, 47);
        reportInfo.setRet(0);
        DataReport.getInstance().report(reportInfo);
    }

    protected void saveAndroidPushVersion(int version) {
        VersionPrefs.setOpVersion(version);
    }

    protected void saveAdVersion(int version) {
        VersionPrefs.setFlashScreenVersion(version);
        ReportInfo reportInfo = ReportInfo.create(10, 36);
        reportInfo.setRet(0);
        DataReport.getInstance().report(reportInfo);
    }

    /**
     * Type 0, 1 and 2 select one of three watermark scene versions; any other type is ignored.
     */
    protected void saveSceneVersion(int type, int version) {
        if (type == 0) {
            VersionPrefs.setWmVersion(version);
        } else if (type == 1) {
            VersionPrefs.setWmIntVersion(version);
        } else if (type == 2) {
            VersionPrefs.setWmAdvVersion(version);
        }
    }
}
