package com.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.util.BitmapUtils;

/**
 * Runs the camera screen's background jobs on a CameraJobThread and posts their events and results
 * to the screen's handler. It holds the bitmaps and paths that the jobs and the screen share.
 */
public class CameraJobModule {
    private static CameraJobModule instance;

    Context context;
    CameraActivity activity;
    CameraJobThread jobThread;
    private Handler uiHandler;

    /** The captured picture as shown, and the same picture before any later turn. */
    public volatile Bitmap previewBitmap;
    public volatile Bitmap originalBitmap;
    /** The picture after the last filter result; null until one arrives. */
    public volatile Bitmap currentBitmap;
    /** The picture the filters started from, restored when the filters are undone. */
    public volatile Bitmap previousBitmap;
    /** The capture scaled and turned for face detection. */
    volatile Bitmap displayBitmap;
    /** The picture that a save job puts the watermark on. */
    volatile Bitmap photoBitmap;
    /** The paint the watermark is drawn with when it is burnt into the photo. */
    final Paint watermarkInfo = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** Copy of the captured JPEG holding its EXIF data, written by job 10. */
    volatile String picPath;
    /** The file whose EXIF data a save copies onto the saved picture. */
    volatile String originalImagePath;
    /** Path written by the running save job. */
    volatile String savedImagePath;
    /** Path of the last picture that was saved. */
    public volatile String savedPath;

    /** The face-analysis job of the last capture, held until beauty mode asks for it. */
    public volatile Message pendingFaceMessage;
    /** True while a recent-photo job is queued or running. */
    public volatile boolean statusReady;
    public volatile boolean beautyEnabled;
    volatile boolean loadingRecentPhoto;
    /** Preview frames are analysed only after start-up work and while the preview runs. */
    volatile boolean frameProcessingEnabled;
    private volatile boolean cancelled;

    public static synchronized CameraJobModule getInstance() {
        if (instance == null) {
            instance = new CameraJobModule();
        }
        return instance;
    }

    /**
     * Starts the job thread; the handler gets the jobs' events and results.
     */
    public void init(Context ctx, Handler handler) {
        context = ctx;
        if (ctx instanceof CameraActivity) {
            activity = (CameraActivity) ctx;
        }
        uiHandler = handler;
        if (jobThread == null) {
            jobThread = new CameraJobThread(this);
        }
    }

    /** The job thread's handler, waiting for the thread to make it after start. */
    private Handler jobHandler() {
        if (jobThread == null) {
            return null;
        }
        jobThread.getLooper();
        while (jobThread.jobHandler == null && jobThread.isAlive()) {
            Thread.yield();
        }
        return jobThread.jobHandler;
    }

    public void postJob(int what, int arg1, int arg2, Object obj, Bundle data, int delay) {
        Handler handler = jobHandler();
        if (handler == null) {
            return;
        }
        switch (what) {
        case 12:
        case 13:
            // A save puts the watermark on the filtered picture when there is one, else on the
            // captured one, and copies the EXIF data of the captured JPEG.
            photoBitmap = currentBitmap != null ? currentBitmap : previewBitmap;
            originalImagePath = picPath;
            break;
        case 20:
            // A new capture: the filters start from it, and its faces are found anew.
            cancelled = false;
            FaceManager.getInstance().clearFaceNodes();
            FaceManager.getInstance().clearFaceInfo();
            previousBitmap = previewBitmap;
            currentBitmap = null;
            break;
        case 40:
            statusReady = true;
            break;
        default:
            break;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        if (data != null) {
            msg.setData(data);
        }
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    public void cancelJob(int what) {
        Handler handler = jobHandler();
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    void postEvent(int what) {
        postResult(what, null);
    }

    void postResult(int what, Object obj) {
        if (what == 800024 || what == 800025) {
            // the recent-photo job is over
            statusReady = false;
        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** Whether the capture the running job works on was dropped meanwhile. */
    boolean checkCancelled() {
        return cancelled;
    }

    /** A save job has written its picture. */
    void onImageStored() {
        if (savedImagePath != null) {
            savedPath = savedImagePath;
        }
    }

    /** The start-up jobs are done: preview frames may be analysed from now on. */
    void onJobFinished() {
        frameProcessingEnabled = true;
    }

    /** A filter app returned the picture at path: it becomes the current picture. */
    void onFilterResult(String path) {
        Bitmap bitmap = null;
        if (path != null) {
            bitmap = BitmapUtils.decodeSampledBitmapFromFile(path,
                    DisplayConfig.getInstance().getMaxImageWidth(),
                    DisplayConfig.getInstance().getMaxImageHeight(), null);
        }
        postResult(10052, bitmap);
    }

    /** Drops the pictures of the last capture and the jobs still queued for it. */
    public void clearCaptureData() {
        cancelled = true;
        cancelJob(20);
        cancelJob(22);
        cancelJob(45);
        cancelJob(47);
        pendingFaceMessage = null;
        previewBitmap = null;
        originalBitmap = null;
        currentBitmap = null;
        previousBitmap = null;
        displayBitmap = null;
        photoBitmap = null;
    }

    /** A save ended: drop the save jobs still queued and the picture they read. */
    public void clearPendings() {
        cancelJob(12);
        cancelJob(13);
        photoBitmap = null;
    }

    /** The live preview is back: its frames may be analysed again. */
    public void resumePreview() {
        frameProcessingEnabled = true;
    }

    public void release() {
        if (jobThread != null) {
            jobThread.quit();
            jobThread = null;
        }
        clearCaptureData();
        uiHandler = null;
        activity = null;
        synchronized (CameraJobModule.class) {
            instance = null;
        }
    }
}
