/*
 * Handles the outcome of one PicDownloadTask download for DownloadManager. Progress is stored as
 * the task's status and broadcast. A finished zip is unpacked into the app directory, its paths
 * are written to the item and the database, reports are sent, and the status becomes -4 with a
 * success broadcast. Failures set status -3, broadcast a failure event and send a failure report.
 * onComplete falls back to onFailure when unzipping yields no main file or a step throws.
 */
package com.tencent.zebra.logic.mgr;

import android.text.TextUtils;

import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.foundation.exception.SdCardFullException;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportConfig;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;

class WatermarkDownloadCallback implements com.tencent.zebra.util.http.DownloadCallback {

    final PicDownloadTask task;

    WatermarkDownloadCallback(PicDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        // Progress values stored as status are ignored by the onAllFinished tally.
        task.owner.setStatus(task.item.getSid(), progress);
        task.owner.notifier.sendProcessBroadcast("ACTION_DOWNLOAD_ING",
                task.item.getSid(), progress);
    }

    @Override
    public void onComplete(File localFile) {
        String path = localFile.getAbsolutePath();
        String resDir = StorageUtil.ZEBRA_APP_DIR;
        // An empty result from unZip makes the whole completion a failure.
        String mainFile = FileUtil.unZip(path, resDir);
        String mainPath = resDir + File.separator + task.item.getSid();
        String thumb = resDir + File.separator + mainFile;
        if (!TextUtils.isEmpty(mainFile)) {
            // The joined path is split at its last separator; for sid abc and main file
            // abc/main.png, resDir becomes ZEBRA_APP_DIR/abc, mainFile main.png and the thumbnail
            // candidate ZEBRA_APP_DIR/abc/abc_thumb.png.
            int index = thumb.lastIndexOf(File.separator);
            resDir = thumb.substring(0, index);
            mainFile = thumb.substring(index + 1);
            mainPath = resDir + File.separator + task.item.getSid() + "_thumb.png";
        }

        // The downloaded zip is deleted whether or not unpacking found a main file.
        localFile.delete();
        if (!TextUtils.isEmpty(mainFile)) {
            try {
                task.item.setResPath(resDir);
                task.item.setMainFile(mainFile);
                // The thumbnail is optional; when the file is absent, null is written as its
                // database path.
                if (new File(mainPath).exists()) {
                    task.item.setThumbPath(mainPath);
                } else {
                    mainPath = null;
                }

                int result = DatabaseHelper2.getInstance().updateWatermarkFiles(
                        task.item.getSid(), resDir, mainFile, mainPath);
                // The watermark moves to the top only when the database update changed a row.
                if (result > 0) {
                    WatermarkManager.getInstance().moveWatermarkToTop(task.item);
                }

                ReportInfo reportInfo = ReportInfo.create(6, 22);
                try {
                    reportInfo.setCategoryid(task.item.getTid());
                    reportInfo.setWmid(task.item.getSid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataReport.getInstance().report(reportInfo);

                ReportInfo reportInfoTotal = ReportInfo.create(10, 39);
                reportInfoTotal.setRet(ReportConfig.RET_SUCCESS);//成功
                try {
                    reportInfoTotal.setCategoryid(task.item.getTid());
                    reportInfoTotal.setWmid(task.item.getSid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataReport.getInstance().report(reportInfoTotal);

                // Set after the reports so the onAllFinished tally counts it as a success.
                task.owner.setStatus(task.item.getSid(), -4);
                task.owner.notifier.sendSidBroadcast("ACTION_DOWNLOAD_SUCCUSS",
                        task.item.getSid());
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception after partial updates overwrites the status with -3 through
                // onFailure.
                onFailure(e);
            }
        } else {
            onFailure(new Exception("mainFileName is empty"));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // -3 is counted as a download failure by onAllFinished.
        task.owner.setStatus(task.item.getSid(), -3);
        if (exception instanceof SdCardFullException) {
            task.owner.notifier.sendSessionEvent("ACTION_DOWNLOAD_FAILED",
                    task.item.getSid());
        } else {
            task.owner.notifier.sendSessionEvent("ACTION_DOWNLOAD_FAILED",
                    task.item.getSid());
        }

        ReportInfo reportInfoTotal = ReportInfo.create(10, 39);
        reportInfoTotal.setRet(ReportConfig.RET_OTHERS);//失败
        try {
            reportInfoTotal.setWmid(task.item.getSid());
            reportInfoTotal.setCategoryid(task.item.getTid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataReport.getInstance().report(reportInfoTotal);
    }

    @Override
    public void onErrorWithCode(Exception exception, int httpCode) {
        // Handles an HTTP error the same way as onFailure: status -3, a failure event and a
        // failure report.
        task.owner.setStatus(task.item.getSid(), -3);
        task.owner.notifier.sendSessionEvent("ACTION_DOWNLOAD_FAILED", task.item.getSid());
        ReportInfo reportInfoTotal = ReportInfo.create(10, 39);
        reportInfoTotal.setRet(ReportConfig.RET_OTHERS);//失败
        try {
            reportInfoTotal.setWmid(task.item.getSid());
            reportInfoTotal.setCategoryid(task.item.getTid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataReport.getInstance().report(reportInfoTotal);
    }

    @Override
    public void onError(Exception exception) {

    }
}
