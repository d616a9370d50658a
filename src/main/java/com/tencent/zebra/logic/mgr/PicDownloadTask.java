/*
 * Downloads one watermark item's image into the app directory. The FileDownloadTask runs directly
 * on whatever thread executes this Runnable and reports through a WatermarkDownloadCallback built
 * around this task.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.http.DownloadCallback;
import com.tencent.zebra.util.http.FileDownloadTask;

class PicDownloadTask implements  Runnable {

    final DownloadManager owner;
    com.tencent.zebra.data.database.WatermarkItem item;
    private DownloadCallback callback;

    public PicDownloadTask(DownloadManager downloadManager,
                           com.tencent.zebra.data.database.WatermarkItem item) {
        this.owner = downloadManager;
        this.item = item;
    }

    @Override
    public void run() {
        callback = new WatermarkDownloadCallback(this);
        // 获得原始下载地址全路径
        String url = item.getUrl();
        // 获取下载路径地址
        String path = StorageUtil.ZEBRA_APP_DIR;
        // 获取下载的图片名字
        String filename = url.substring(url.lastIndexOf("/") + 1);
        // The file takes the URL's last path segment, so an address ending in a/b/c.png is saved
        // as c.png.
        new FileDownloadTask(url, path, filename, callback, true)
                .run();
    }
}
