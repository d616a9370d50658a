/*
 * Prompts the user to fetch a missing plugin, shows a horizontal progress dialog and runs the
 * download task on a new thread. The task and the UI share the progress, cancelled and
 * progressDialog fields. Progress reaches the dialog through progressHandler, and the finish
 * message calls installPlugin. installPlugin opens the APK at apkPath with a chooser.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.tencent.gezebra.R;

import java.io.File;

public class PluginDownloadHelper {
    boolean cancelled;
    Context context;
    ProgressDialog progressDialog;
    int progress;
    private Runnable downloadTask = new ApkDownloadTask(this);

    /**
     * A Handler built during field initialisation binds to the constructing thread's Looper, so
     * the helper must be created on a thread that has one, such as the UI thread.
     */
    Handler progressHandler = new DownloadProgressHandler(this);
    /**
     * Resolved once at class load, so apkPath is <external storage root>/Mpay/Mpay.apk;
     * installPlugin looks for the file there.
     */
    static final String mpayDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Mpay";
    static final String apkPath = mpayDir + File.separator + "Mpay.apk";

    public PluginDownloadHelper(Context context) {
        this.context = context;
    }

    public void showPluginPrompt() {
        showInstallDialog();
    }

    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.vip_download_plugin));
        builder.setMessage(context.getString(R.string.vip_plugin_version_not_found));
        builder.setPositiveButton(context.getString(R.string.vip_downdload_plugin),
                new DownloadClickListener(this));
        builder.setNegativeButton(context.getString(R.string.vip_later),
                new DismissClickListener(this));
        builder.create().show();
    }
    
    final void showDownloadProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.vip_plugin_download_now));
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, the bar that setProgress calls fill.
        progressDialog.setProgressStyle(1);
        progressDialog.setMessage(context.getString(R.string.vip_plugin_downloading));
        // The dialog is shown before the thread starts, so it exists when the first progress
        // message is handled.
        progressDialog.show();
        startDownload();
    }

    private void startDownload() {
        Thread t = new Thread(this.downloadTask);
        t.start();
    }

    final void installPlugin() {
        File apkFile = new File(apkPath);
        Intent installIntent;
        // If no file is at apkPath, nothing is launched and no error is shown.
        if (apkFile.exists()) {
            installIntent = new Intent("android.intent.action.VIEW");
            // A file URI with the APK MIME type, wrapped in a chooser so the user picks which app
            // opens it.
            installIntent.setDataAndType(Uri.parse("file://"+ apkFile.toString()), "application/vnd.android.package-archive");
            context.startActivity(Intent.createChooser(installIntent, context.getString(R.string.vip_choose_browser)));
        }
    }
    
}
