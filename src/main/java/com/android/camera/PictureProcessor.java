package com.android.camera;

/**
 * Follows one capture of the photo module, from the shutter to the JPEG handed on, and passes the
 * picture data to the background jobs.
 */
class PictureProcessor {
    /**
     * The flags are volatile so a change is seen across threads. They are set one at a time, not
     * as a unit.
     */
    private final CameraJobModule jobModule;
    /** Waiting for the camera to deliver the picture. */
    volatile boolean waiting;
    volatile boolean jpegReceived;
    /** The JPEG was handed on for display and saving. */
    volatile boolean processing;
    /** An HDR capture finished and was merged by the camera. */
    volatile boolean hdrFinished;

    PictureProcessor(CameraJobModule jobModule) {
        this.jobModule = jobModule;
    }

    /** A new capture starts: the camera is asked for a picture. */
    void reset() {
        waiting = true;
        jpegReceived = false;
        processing = false;
        hdrFinished = false;
    }

    void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    void setJpegReceived(boolean received) {
        this.jpegReceived = received;
    }

    void startProcessing() {
        processing = true;
    }

    void finishHdr() {
        // Only clears waiting; hdrFinished is set apart through setHdrFinished.
        waiting = false;
    }

    void setHdrFinished(boolean finished) {
        hdrFinished = finished;
    }

    /** The picture as the camera delivered it, for the job that reads its EXIF data. */
    void sendRawPicture(int job, byte[] data) {
        // The raw picture carries no camera id or argument; both are 0.
        jobModule.postJob(job, 0, 0, data, null, 0);
    }

    /** The turned picture of camera cameraId, for the job that keeps the original file. */
    void sendPicture(int job, int cameraId, int arg, byte[] data) {
        jobModule.postJob(job, cameraId, arg, data, null, 0);
    }
}
