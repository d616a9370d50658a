/*
 * On its own thread, copies an APK bundled as the raw resource install_apk into
 * DeviceUtils.DIRECTORY and opens the system installer on that copy. isInstalling is cleared when
 * run ends, whether or not the copy worked. Static helpers find the resource, set the
 * auto-installation preference and post MSG_AUTO_INSTALLATION to a handler.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.tencent.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the APK that the app bundles as a raw resource (when it has one) out of the
 * package and hands it to the system installer.
 */
public class InstallApplication extends Thread {
    private static final String TAG = InstallApplication.class.getSimpleName();

    private static final String APK_RES_NAME = "install_apk";
    private static final String APK_FILE_NAME = APK_RES_NAME + ".apk";
    private static final String PREFS_KEY_AUTO_INSTALLATION = "auto_installation";
    public static final int MSG_AUTO_INSTALLATION = 1;

    /**
     * Volatile so other threads see the false that run writes as it ends.
     */
    public static volatile boolean isInstalling = false;
    public static UpdateMode installMode = UpdateMode.Auto;

    final Context context;
    final Handler handler;

    public InstallApplication(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The raw resource id of the bundled APK, 0 when the app bundles none.
     */
    public static int getApkResId(Context context) {
        // getIdentifier gives 0 when no raw resource has that name, which run checks before
        // copying.
        return context.getResources().getIdentifier(APK_RES_NAME, "raw", context.getPackageName());
    }

    public static void setAutoInstallationFlag(Context context) {
        PreferenceUtil.setDefaultPrefernceBoolean(context, PREFS_KEY_AUTO_INSTALLATION, true);
    }

    public static void sendAutoInstallationMsg(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_AUTO_INSTALLATION);
        }
    }

    /**
     * Opens the system installer on the APK that run() copied out.
     */
    public static void installNormal(Context context) {
        File apk = new File(DeviceUtils.DIRECTORY, APK_FILE_NAME);
        // When the copy never happened or failed, the installer is not opened.
        if (!apk.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context need not be an activity, and starting an activity from another context needs
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void run() {
        int resId = getApkResId(context);
        if (resId > 0) {
            File dir = new File(DeviceUtils.DIRECTORY);
            // The result is ignored: if the folder can't be made, opening the output stream throws
            // and the failure is only logged.
            dir.mkdirs();
            try (InputStream in = context.getResources().openRawResource(resId);
                 OutputStream out = new FileOutputStream(new File(dir, APK_FILE_NAME))) {
                FileUtil.copyFile(in, out);
                installNormal(context);
            } catch (Exception e) {
                LogUtil.e(TAG, "copy apk failed: " + e);
            }
        }
        isInstalling = false;
    }
}
