/*
 * Runs watermark download tasks on a fixed thread pool and keeps DownloadManager's bookkeeping in
 * step. Before a PicDownloadTask runs, its sid gets status 0 and is registered in runningTasks;
 * after it ends the sid is removed, and once runningTasks is empty the manager's onAllFinished
 * summary runs.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.util.Util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class DownloadExecutor extends ThreadPoolExecutor {

    final DownloadManager manager;

    /**
     * Core and maximum size are both poolSize with zero keep-alive, so at most poolSize tasks run
     * at once and the unbounded queue holds the rest; Util.hasGingerbread picks a deque or a plain
     * queue.
     */
    public DownloadExecutor(DownloadManager manager, int poolSize) {
        super(poolSize,
                poolSize, 0l, TimeUnit.MILLISECONDS,
                (Util.hasGingerbread() ? new LinkedBlockingDeque<Runnable>()
                        : new LinkedBlockingQueue<Runnable>()));
        this.manager = manager;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        if (r instanceof PicDownloadTask) {
            WatermarkItem item = ((PicDownloadTask) r).item;
            manager.setStatus(item.getSid(), 0);
            manager.runningTasks.put(item.getSid(), 0);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        if (r instanceof PicDownloadTask) {
            WatermarkItem item = ((PicDownloadTask) r).item;
            manager.runningTasks.remove(item.getSid());

            // This check runs on the worker thread that just finished the task.
            if (manager.runningTasks.size() == 0) {
                manager.onAllFinished();
            }
        }
    }
}
