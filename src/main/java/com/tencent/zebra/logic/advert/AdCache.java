package com.tencent.zebra.logic.advert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.PreferenceUtil;
import com.tencent.zebra.util.http.DownloadCallback;
import com.tencent.zebra.util.http.FileDownloadTask;

import java.io.File;
import java.util.Date;

public class AdCache {
    public static final String TAG = AdCache.class.getSimpleName();

    /**
     * Uses the application data context; AdDialog.loadAd stops before any download or display when
     * this is false.
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(AppContextHolder
                .getDataContext());
    }

    /**
     * 判断本地是否缓存了图片
     *
     * @param iconUrl 图片URL
     * @return 本地是否缓存有该图片
     */
    public static boolean isImageCached(String iconUrl) {

        // Placeholder URLs count as cached so no download starts; loadBitmap returns null for them
        // and AdDialog.bindContent shows the built-in background instead.
        if (TextUtils.isEmpty(iconUrl) || iconUrl.startsWith("local://")
                || iconUrl.equalsIgnoreCase("NULL")
                || iconUrl.equalsIgnoreCase("NONE")) {
            return true;
        }

        File bgDir = getAdDir();
        String filename = getFileName(iconUrl);
        // Only a non-empty file name with no matching file counts as missing; a URL ending in "/"
        // or holding no "/" yields no name and is reported cached.
        if (!TextUtils.isEmpty(filename)
                && !new File(bgDir.getAbsolutePath(), filename).exists()) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前时间是否早于广告的结束时间
     *
     * @param startDate 播出的开始时间（未使用）
     * @param endDate   播出的结束时间
     */
    public static boolean isBeforeServerDate(String startDate, String endDate) {

        // True only when endDate parses to a moment after now; when getServerDate yields null the
        // ad counts as expired.
        boolean isRightDate = false;
        Date endDateFormate = DateUtils.getServerDate(endDate);
        Date swipeDate = new Date();
        if (endDateFormate != null && swipeDate.before(endDateFormate)) {
            isRightDate = true;
        }
        return isRightDate;
    }

    /**
     * 显示时间规则
     *
     * @param showMode 广告显示的模式 0(undefined)-1(24小时)-2(48小时) 默认为0
     *                 在广告下拉一次info后 记住这个时间 (showmode=0) 不再显示；
     *                 只要广告一天下拉一次 那么用户可以一天看到这个广告 (showmode=1)；
     *                 只要广告两天下拉一次 那么用户可以两天看到这个广告 (showmode=2)
     */
    public static boolean shouldShow(int showMode) {

        // -1 is both the default for an unrecorded time and the value clearShowTime writes, so
        // after a new ad version this returns true.
        long showTime = getShowTime();
        if (showTime == -1) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        boolean canShow = true;
        switch (showMode) {
            case 2:
                // Example: last shown 30 hours ago gives 108,000,000 ms, within the 172,800,000 ms
                // window, so mode 2 hides it; after 49 hours it shows again.
                if (currentTime - showTime <= 1000 * 60 * 60 * 48) {
                    canShow = false;
                }
                break;
            case 1:
                if (currentTime - showTime <= 1000 * 60 * 60 * 24) {
                    canShow = false;
                }
                break;
            // Mode 0 and unknown modes show the ad only while no show time is recorded, that is,
            // until clearShowTime resets it.
            case 0:
                canShow = false;
                break;
            default:
                canShow = false;
                break;
        }

        return canShow;
    }

    /**
     * 判断对应包名的app是不是安装并且版本号是否达到相应的版本
     */
    public static boolean isPackageVersionAtLeast(Context context,
                                                  String packageName, int packageMiniVersion) {
        boolean checkResult = false;
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, leaving packageInfo null and the
            // result false; example: installed versionCode 120 against minimum 100 returns true.
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null
                && packageMiniVersion <= packageInfo.versionCode) {
            checkResult = true;
        }

        return checkResult;
    }

    /**
     * 记录广告显示的时间
     */
    public static void recordShowTime(Context context) {
        // AdDialog.showDialog writes this just before handing the dialog over, starting the
        // interval that shouldShow measures; the context argument is not used.
        PreferenceUtil.putLong("op_advertisement_show_time", System
                .currentTimeMillis());
    }

    /**
     * 清除广告显示的时间
     */
    public static void clearShowTime() {
        PreferenceUtil.putLong("op_advertisement_show_time", -1L);
    }

    /**
     * 返回上次更新显示广告的时间
     */
    public static long getShowTime() {
        return PreferenceUtil.getLong("op_advertisement_show_time", -1L);
    }

    /**
     * 置广告版本号
     */
    public static void setAdVersion(int version) {
        // AdDataFetcher.handlePullAppData compares this with each pulled version; getAdVersion
        // returns -1 when none is saved.
        PreferenceUtil.putInt("op_advertisement_version", version);
    }

    /**
     * 返回广告版本号
     */
    public static int getAdVersion() {
        return PreferenceUtil.getInt("op_advertisement_version", -1);
    }

    public static String getFileName(String url) {
        // Takes the text after the last "/": "a/b/c.png" gives "c.png", while a trailing "/" or no
        // "/" gives null. The name alone is the cache key, so URLs with the same last segment
        // share one file.
        int last = url.lastIndexOf("/");
        String fileName = null;
        if (last != -1 && last != url.length() - 1) {
            fileName = url.substring(last + 1);
        }
        return fileName;
    }

    /**
     * 下载图片
     */
    public static void downloadImage(String url, DownloadCallback listener) {
        // Removes any old file of that name, then downloads on a new thread into the ad folder.
        // AdDialog calls this only when isImageCached is false, which guarantees a non-empty file
        // name.
        deleteImage(url);
        new Thread(new FileDownloadTask(url, getAdDir().getPath(),
                getFileName(url), listener, false)).start();
    }

    /**
     * 返回一个现成的图片
     */
    public static Bitmap loadBitmap(String iconUrl) {

        if (TextUtils.isEmpty(iconUrl) || iconUrl.startsWith("local://")
                || iconUrl.equalsIgnoreCase("NULL")
                || iconUrl.equalsIgnoreCase("NONE")) {
            return null;
        }
        Bitmap bm = null;
        String fileName = getFileName(iconUrl);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File localBgFile = new File(getAdDir().getPath(),
                fileName);
        if (localBgFile.exists()) {
            // decodeFile returns null for an undecodable file; AdDialog.bindContent then deletes
            // the file and skips the dialog.
            bm = BitmapFactory.decodeFile(localBgFile.getPath());
        }
        return bm;
    }

    private static File getAdDir() {
        // Prefers the external files dir and falls back to internal storage, creating the "opad"
        // subfolder on demand; returns null when neither dir is available.
        File externalFilesDir = DeviceUtils.getExternalFilesDir(AppContextHolder.getDataContext());
        File bgDir;
        if (externalFilesDir == null) {
            File filesDir = AppContextHolder.getDataContext().getFilesDir();
            if (filesDir == null) {
                return null;
            } else {
                bgDir = new File(filesDir.getPath() + File.separator
                        + "opad");
                if (!bgDir.exists()) {
                    bgDir.mkdirs();
                }
            }
        } else {
            bgDir = new File(externalFilesDir.getPath() + File.separator
                    + "opad");
            if (!bgDir.exists()) {
                bgDir.mkdirs();
            }
        }
        return bgDir;
    }

    /**
     * 根据URL删除图片
     */
    public static void deleteImage(String url) {


        if (TextUtils.isEmpty(url) || url.startsWith("local://")
                || url.equalsIgnoreCase("NULL")
                || url.equalsIgnoreCase("NONE")) {
            return;
        }
        String filename = getFileName(url);
        // A URL without a file name has no image file to delete.
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        File file = new File(getAdDir(), filename);

        // Called before each download, after a failed download and when a cached file gives no
        // usable bitmap.
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
