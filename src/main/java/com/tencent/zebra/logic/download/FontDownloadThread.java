/*
 * Downloads a font archive over HTTP on its own thread, resuming from a byte offset, and writes it
 * into the task's file. Once the download is close to complete, it extracts the archive into
 * FontManager's download directory and deletes the archive. Progress goes out through
 * FontManager's static progress updates and task map, and through the task's reporter and its
 * pause and failure callbacks. The task's status field is shared with other threads, and setting
 * it to 2 stops the copy at the next chunk.
 */
package com.tencent.zebra.logic.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.zebra.logic.mgr.WatermarkManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FontDownloadThread extends Thread {
    final FontDownloader task;
    private int totalSize;
    /**
     * Starts as the resume offset and grows by each chunk written, so callbacks receive the byte
     * count reached so far.
     */
    private int downloadedSize;
    private String url;

    public FontDownloadThread(FontDownloader task, int totalSize, int downloadedSize, String url) {
        this.task = task;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.url = url;
    }

    private void onStreamReady() {
    }

    private void onFinished() {
    }


    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream input = null;
        RandomAccessFile output = null;
        try {
            if (totalSize <= 1024) {
                task.status = 0;
                FontManager.updateDownloadProgress(0, url, 0);
                task.reporter.sendPauseEvent("action_download_pause", url, true);
            } else if (downloadedSize == totalSize) {
                FontManager.downloadTasks.remove(url);
                FontManager.updateDownloadProgress(downloadedSize, url, 3);
                task.reporter.sendUrlEvent("action_download_complete", url);
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            // Requests only the bytes from the resume offset onward, so a paused download
            // continues rather than restarting.
            connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-" + totalSize);
            input = connection.getInputStream();
            if (input != null) {
                // Mode "rwd" makes every write of file content go synchronously to the storage
                // device, keeping the file in step with downloadedSize.
                output = new RandomAccessFile(task.filePath, "rwd");

                // Seeks only when the existing file holds at least downloadedSize bytes; a shorter
                // file is written from offset 0.
                if (output != null && output.length() >= downloadedSize) {
                    output.seek(downloadedSize);
                }

                onStreamReady();

                byte[] buffer = new byte[4096];
                int read;
                while (true) {
                    if ((read = input.read(buffer)) == -1) {
                        break;
                    }

                    // status 2 means the user paused the download
                    if (task.status == 2) {
                        // The chunk just read is dropped, so the offset handed to onPaused counts
                        // only bytes already written to the file.
                        onFinished();
                        task.onPaused(false, downloadedSize, url);
                        interrupt();
                        return;
                    }
                    output.write(buffer, 0, read);
                    downloadedSize += read;
                    // Each chunk reports progress state 1 with the running total, while the
                    // reporter gets the chunk size rather than the total.
                    FontManager.updateDownloadProgress(downloadedSize, url, 1);
                    task.reporter.sendDownloadEvent("action_download_ing", url, read);
                }

                // Counts the download as done when it is within 10% of the expected size. For
                // totalSize 200000 the gap must be under 20000, so 185000 bytes are extracted and
                // 170000 bytes go to onFailed.
                if (Math.abs(totalSize - downloadedSize) < totalSize * 0.1) {
                    FontManager.downloadTasks.remove(url);

                    String extractedDir;
                    try {
                        // A thrown extraction error and an empty returned directory both end in
                        // progress state 0 and an unzip-error event.
                        extractedDir = task.extractFontFile(task.filePath, FontManager.getDownloadDir());
                    } catch (Exception e) {
                        e.printStackTrace();
                        FontManager.updateDownloadProgress(0, url, 0);
                        task.reporter.sendErrorEvent("action_download_unzip_error", url);
                        return;
                    }

                    if (!TextUtils.isEmpty(extractedDir)) {
                        FontManager.updateDownloadProgress(downloadedSize, url, 3);
                        task.reporter.sendUrlEvent("action_download_complete", url);
                        onFinished();

                        // The toast is posted to the main looper's handler because this code runs
                        // on the download thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WatermarkManager.getInstance().getContext(), "下载完成！", Toast.LENGTH_SHORT).show();
                            }
                        });

                        File fontZip = new File(task.filePath);
                        // Deletes the archive only after a non-empty extraction result, so a
                        // failed extraction leaves it in place.
                        if (fontZip.exists()) fontZip.delete();
                    } else {
                        FontManager.updateDownloadProgress(0, url, 0);
                        task.reporter.sendErrorEvent("action_download_unzip_error", url);
                    }
                } else {
                    task.onFailed(url);
                }
            } else {
                task.onFailed(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before all bytes arrive is reported as a pause with flag true, keeping the
            // offset for a later resume. At full size of at least 1024 bytes, the file is
            // extracted and reported complete instead.
            if (downloadedSize < totalSize) {
                task.onPaused(true, downloadedSize, url);
                onFinished();
            } else if (downloadedSize == totalSize && totalSize >= 1024) {
                try {
                    task.extractFontFile(task.filePath, FontManager.getDownloadDir());
                } catch (Exception extractEx) {
                    extractEx.printStackTrace();
                    FontManager.updateDownloadProgress(0, url, 0);
                    task.reporter.sendErrorEvent("action_download_unzip_error", url);
                    return;
                }
                FontManager.updateDownloadProgress(downloadedSize, url, 3);
                task.reporter.sendUrlEvent("action_download_complete", url);
                onFinished();
            } else {
                task.onFailed(url);
            }
        } finally {
            try {
                // Runs whether the download returned, paused or failed.
                if (connection != null) connection.disconnect();
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
