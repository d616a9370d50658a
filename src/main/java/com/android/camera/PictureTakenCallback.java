/*
 * Receives the JPEG bytes from the camera after a shot, records capture timing on the owning
 * PhotoModule, and prepares the image before handing it on. If the module is paused or the data is
 * null, it stops capturing, reopens the watermark readiness gate and returns early. Otherwise it
 * sends a clone of the unmodified bytes to the picture processor, then applies any per-device
 * rotation and front-camera flip. It may also send the result as an original picture, then starts
 * processing and posts the final bytes to the module's handler.
 */
package com.android.camera;

import android.hardware.Camera;
import android.location.Location;
import android.os.Message;
import android.view.View;

import com.android.camera_sdk.CameraHolder;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.ExifUtil;
import com.tencent.zebra.util.kapalaiadapter.KapalaiAdapterUtil;

final class PictureTakenCallback implements Camera.PictureCallback {
    final PhotoModule module;
    Location location;

    public PictureTakenCallback(PhotoModule photoModule, Location location) {
        module = photoModule;
        this.location = location;
    }

    @Override
    public void onPictureTaken(byte data[], Camera camera) {
        long now;
        int rotateDegree;
        // now is sampled first so the picture-to-jpeg interval ends when the callback arrives,
        // before the UI and processor work below.
        now = System.currentTimeMillis();
        // A paused module discards the picture; reopening the watermark gate lets anything waiting
        // on it go on.
        if (module.paused) {
            WatermarkManager.getInstance().getWatermarksReady().open();
            module.setCapturing(false);
            return;
        }
        TimeCostLogger.getInstance().endTiming("take_photo_time");
        TimeCostLogger.getInstance().startTiming("pic_show_time");
        module.mPictureReceived = true;
        module.photoUi.getShutterMask().setVisibility(View.GONE);
        module.onCaptureDone();
        module.mCaptureState = 0;
        // In HDR scene mode the processor is told its HDR pass is done before the jpeg flag is
        // set.
        if ("hdr".equals(module.mSceneMode)) {
            module.mPictureProcessor.finishHdr();
            module.mPictureProcessor.setHdrFinished(true);
        }
        module.mPictureProcessor.setJpegReceived(true);
        // The postview timestamp is used when one was recorded (nonzero), else the raw one; e.g.
        // start 1000, postview 1300 and now 1450 give 300 shutter-to-picture and 150
        // picture-to-jpeg.
        if (module.mPostViewTime != 0L) {
            module.mShutterToPictureTime = module.mPostViewTime - module.mCaptureStartTime;
            module.mPictureToJpegTime = now - module.mPostViewTime;
        } else {
            module.mShutterToPictureTime = module.mRawTime - module.mCaptureStartTime;
            module.mPictureToJpegTime = now - module.mRawTime;
        }
        System.currentTimeMillis();
        if (data == null) {
            module.setCapturing(false);
            WatermarkManager.getInstance().getWatermarksReady().open();
            return;
        }
        // The processor gets its own copy of the camera's bytes, taken before any rotation or flip
        // below reassigns data.
        byte copy[] = data.clone();
        module.mPictureProcessor.sendRawPicture(10, copy);
        // The orientation is reduced mod 360 first, and the adapter then maps the jpeg rotation to
        // the extra rotation this device needs.
        int jpegRotation = Util.getJpegRotation(module.cameraId, module.mOrientation % 360);
        rotateDegree = KapalaiAdapterUtil.getKAUInstance().getBackPhotoRotateDegree_0(jpegRotation);
        System.currentTimeMillis();
        // rotate the jpeg only when the device needs an extra rotation
        if (rotateDegree != 0) {
            data = Util.rotateJpeg(data, rotateDegree % 360);
            if (data == null) {
                // Like the other failure paths, this return clears capturing and reopens the
                // watermark gate.
                module.setCapturing(false);
                WatermarkManager.getInstance().getWatermarksReady().open();
                return;
            }
        }
        System.currentTimeMillis();
        // Flipping happens only for the front camera, and only when the phone property, the
        // module's mirror setting and the adapter all ask for it; the EXIF orientation is read so
        // the flip matches the image's stored orientation.
        if (CameraHolder.isFrontCamera(module.cameraId)) {
            if (PhoneProperty.instance().getFrontNeedFlip() && module.isFrontMirror() && KapalaiAdapterUtil.getKAUInstance().getFrontNeedFlip()) {
                int orientation = ExifUtil.getOrientation(data);
                data = Util.flipJpeg(data, orientation);
                if (data == null) {
                    module.setCapturing(false);
                    WatermarkManager.getInstance().getWatermarksReady().open();
                    return;
                }
            }
        }
        System.currentTimeMillis();
        // When the original-picture preference is 1, the rotated and flipped bytes are also sent;
        // the length check skips an empty array.
        if (GlobalConfigPrefs.getOriginalPic() == 1 && data != null && data.length > 0)
            module.mPictureProcessor.sendPicture(11, module.cameraId, 0, data);
        System.currentTimeMillis();
        module.mPictureProcessor.startProcessing();
        module.mPictureProcessor.setWaiting(false);
        // Removing pending messages with the same code first leaves only the newest picture queued
        // on the handler.
        module.handler.removeMessages(30);
        Message message = module.handler.obtainMessage(30);
        message.obj = data;
        message.sendToTarget();
    }
}
