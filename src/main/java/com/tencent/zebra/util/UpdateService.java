/*
 * Downloads an APK in a started service, one download per URL, with a notification for each.
 * onStartCommand records a NotificationInfo in mItemCache keyed by URL, then downloadUpdate shows
 * a progress notification and runs a FileDownloadTask on a new thread. showFinishNotify replaces
 * that notification with one that opens the installer or restarts the download, removes the URL
 * from the cache, and stops the service when none remain. The cache is the shared state linking
 * these steps.
 */
package com.tencent.zebra.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.util.LogUtil;
import com.tencent.zebra.util.http.FileDownloadTask;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple apk download service for update
 */
public class UpdateService extends Service {
    private static final String TAG = UpdateService.class.getSimpleName();

    private static final String FILE_TYPE = ".apk";
    private static final String UPDATE_URL = "UpdateUrl";
    private static final String UPDATE_NAME = "Name";
    private static final String DOWNLOADING = "正在下载";
    private static final String WAIT_TOAST = DOWNLOADING + "，请稍候";
    private static final String DOWNLOADED = "下载完成";
    private static final String DOWNLOADED_FAILED = "下载失败";
    /**
     * Static counter giving each new download its own notification id starting at 1001; it is not
     * reset when the service is recreated within the same process.
     */
    private static int NOTIFICATION_BASE_ID = 1001;

    NotificationManager mNm;

    public static final String PACKAGE_NAME_TTPU = "com.tencent.ttpic";
    public static final int PACKAGE_TTPU_VERSION_CODE_10 = 10;

    /**
     * Files are named url.hashCode()+".apk" here, so one URL always maps to the same file and
     * getInstallIntent can rebuild the path without storing it.
     */
    private String mDstPath = DeviceUtils.DIRECTORY;

    /**
     * A URL present in this map means its download is in progress; entries leave only through
     * showFinishNotify.
     */
    ConcurrentHashMap<String/* url */, NotificationInfo> mItemCache = new ConcurrentHashMap<String, NotificationInfo>();

    public static void startUpdate(Context context, String name, String url) {
        // Any exception from startService is printed and swallowed, so the caller gets no failure
        // signal.
        try {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(UpdateService.UPDATE_URL, url);
            intent.putExtra(UpdateService.UPDATE_NAME, name);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e(TAG, "onCreate......");
        mNm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        LogUtil.e("UpdateService", "onDestroy......");
        mItemCache.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; such a start is ignored.
        if (intent != null) {
            String url = intent.getStringExtra(UPDATE_URL);
            // A URL already being downloaded is not started again; a null URL makes
            // ConcurrentHashMap throw NullPointerException here.
            if (mItemCache.get(url) == null) {
                NotificationInfo info = new NotificationInfo();
                info.title = intent.getStringExtra(UPDATE_NAME);
                // Despite its name, progress holds the notification id used for every notify call
                // on this download.
                info.progress = NOTIFICATION_BASE_ID++;
                info.notificationId = startId; // save startId for this task
                mItemCache.put(url, info);
                downloadUpdate(url);
            }
        }
        // Not restarted after being killed, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Downloads the apk from url while showing a progress notification
     */
    private void downloadUpdate(String url) {
        // Must follow the put in onStartCommand, because it reads the cache entry and fills its
        // builder and notification.
        showDownloadingNotify(url);
        NotificationInfo info = mItemCache.get(url);
        LogUtil.v("UpdateService", "mDstPath = " + mDstPath);
        Thread t = new Thread(new FileDownloadTask(url, mDstPath, url.hashCode() + FILE_TYPE, new UpdateDownloadCallback(this, url), true));
        t.start();
    }

    final Intent getInstallIntent(String url) {
        final NotificationInfo info = mItemCache.get(url);
        final Intent intent = new Intent();
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(mDstPath, url.hashCode() + FILE_TYPE)),
                        "application/vnd.android.package-archive");
        return intent;
    }

    private void showDownloadingNotify(String url) {
        // An empty intent, so tapping the ongoing progress notification opens nothing.
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(), 0);
        NotificationInfo info = mItemCache.get(url);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setOngoing(true)
                        .setProgress(100, 0, false)
                        .setSmallIcon(R.drawable.notify_download_icon)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(DOWNLOADING + info.title)
                        .setContentTitle(DOWNLOADING + info.title)
                        .setContentText("0%")
                        .setContentIntent(pi);
        Notification notify = builder.build();
        info.builder = builder;
        info.notification = notify;
        // custom layout before Ice Cream Sandwich
        if (!Util.hasIceCreamSandwich()) {
            notify.contentView = new RemoteViews(getPackageName(), R.layout.notify_download_item);
            notify.contentIntent = pi;
            notify.contentView.setTextViewText(R.id.title, DOWNLOADING + info.title);
            notify.contentView.setTextViewText(R.id.sub_title, "0%");
            notify.contentView.setProgressBar(R.id.progress, 100, 0, false);
        }
        Toast.makeText(this, WAIT_TOAST, Toast.LENGTH_LONG).show();
        // The same id is reused by showFinishNotify, so the final notification replaces this one.
        mNm.notify(info.progress, notify);
    }

    /**
     * when finish or fail download
     */
    final void showFinishNotify(boolean finish, String url) {
        final NotificationInfo info = mItemCache.get(url);
        // info is null for an unknown or already finished URL, so repeated calls do nothing.
        if (info != null) {
            info.builder = new NotificationCompat.Builder(this)
                            .setAutoCancel(true)
                            .setSmallIcon(R.drawable.notify_download_icon)
                            .setWhen(System.currentTimeMillis());
            if (finish) {
                PendingIntent pi = PendingIntent.getActivity(this, 0, getInstallIntent(url), 0);
                info.builder.setContentTitle(info.title).setContentText(DOWNLOADED).setContentIntent(pi)
                                .setTicker(info.title + DOWNLOADED);
                mNm.notify(info.progress, info.builder.build());
            } else {
                // On failure, tapping restarts this service with the same URL and name; the entry
                // is removed below, so onStartCommand treats it as a new download with a new
                // notification id.
                Intent intent = new Intent(this, UpdateService.class);
                intent.putExtra(UPDATE_URL, url);
                intent.putExtra(UPDATE_NAME, info.title);
                PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
                info.builder.setContentTitle(info.title).setContentText(DOWNLOADED_FAILED).setContentIntent(pi)
                                .setTicker(info.title + DOWNLOADED_FAILED);
                mNm.notify(info.progress, info.builder.build());
            }
            mItemCache.remove(url);
            // Stops only after the last pending download finishes, so concurrent downloads keep
            // the service alive.
            if (mItemCache.isEmpty()) {
                stopSelf();
            }
        }
    }

}
