/*
 * Starts watermark downloads and tracks each one by sid with an integer status. startDownload
 * accepts an item only when it has a URL and no status yet, marks it -1 and queues a
 * PicDownloadTask on a two-thread DownloadExecutor, recreated when shut down. Task callbacks
 * update the status with progress values, -4 for success and -3 for failure. When the executor
 * sees no running tasks, onAllFinished tallies the statuses, clears them and broadcasts the
 * counts. init must run first, since it creates the broadcaster used by callbacks and the summary.
 */
package com.tencent.zebra.logic.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.ui.library.LibraryBroadcaster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    private static final String TAG = DownloadManager.class.getSimpleName();

    private Context context;

    private DownloadExecutor executor;
    /**
     * Maps sid to status; a missing key reads as -2, -1 means queued, 0 started, -3 failed, -4
     * succeeded, other values are progress.
     */
    private Map<String, Integer> statusMap = new ConcurrentHashMap<String, Integer>();
    /**
     * Package-visible so DownloadExecutor can add a sid when its task starts and remove it when it
     * ends.
     */
    Map<String, Integer> runningTasks = new ConcurrentHashMap<String, Integer>();

    LibraryBroadcaster notifier;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        notifier = new LibraryBroadcaster(this.context);
    }

    public void release() {
    }

    public boolean startDownload(WatermarkItem item) {
        if (TextUtils.isEmpty(item.getUrl())) {
            return false;
        }

        // Any recorded status blocks a second start, including finished ones until onAllFinished
        // clears them.
        int status = queryStatus(item.getSid());
        if (status != -2) {
            return false;
        }

        // Marked -1 before queuing so a repeat call for the same sid is rejected even before the
        // task begins.
        setStatus(item.getSid(), -1);
        PicDownloadTask task = new PicDownloadTask(this, item);

        ensureExecutor();
        executor.execute(task);
        return true;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = new DownloadExecutor(this, 2);
        }
    }

    final void setStatus(String sid, int status) {
        // Locking the map keeps each put in order with the containsKey and get pair in queryStatus
        // and with clear.
        synchronized (statusMap) {
            statusMap.put(sid, status);
        }
    }

    public int getStatus(WatermarkItem sid) {
        queryStatus(sid.getSid());
        return queryStatus(sid.getSid());
    }

    private int queryStatus(String sid) {
        synchronized (statusMap) {
            return statusMap.containsKey(sid) ? statusMap.get(sid) : -2;
        }
    }

    final void onAllFinished() {
        int unpackfaildCount = 0;
        int downloadFaildCount = 0;
        int downloadSuccCount = 0;

        if (statusMap != null) {
            for (String sid : statusMap.keySet()) {
                if (TextUtils.isEmpty(sid)) {
                    continue;
                }

                if (statusMap == null) {
                    continue;
                }

                if (!statusMap.containsKey(sid)) {
                    continue;
                }

                // -5 and -1 count as unpack failures, -3 as download failures, -4 as successes,
                // progress values are ignored; statuses a:-4, b:-3, c:-1 give 1, 1 and 1.
                switch (statusMap.get(sid)) {
                    case -5:
                    case -1:
                        ++unpackfaildCount;
                        break;
                    case -3:
                        ++downloadFaildCount;
                        break;
                    case -4:
                        ++downloadSuccCount;
                        break;
                }
            }
        }

        // Clearing lets the same sids be started again, since startDownload requires the -2
        // no-status value.
        clearStatuses();
        notifier.sendCountsBroadcast("ACTION_DOWNLOAD_FINISHED",
                downloadSuccCount, downloadFaildCount, unpackfaildCount);
    }

    private void clearStatuses() {
        synchronized (statusMap) {
            statusMap.clear();
        }
    }
}
