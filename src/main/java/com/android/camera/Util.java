/*
 * Static helpers shared by the camera code, with no state kept between calls except the lazily
 * created title formatter. The orientation helpers are meant to be chained: roundOrientation
 * smooths raw sensor angles into multiples of 90, and getJpegRotation and getFrameRotation combine
 * those angles with the camera's mounting and facing from CameraInfo. rotateJpeg and flipJpeg
 * build a Matrix and share one decode, transform and re-encode path that returns null on failure.
 * The notify methods combine two broadcasts with a media scan. The avatar and signature helpers
 * create their folders on demand and name files by the current millisecond.
 */
package com.android.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.android.camera_sdk.CameraHardwareException;
import com.android.camera_sdk.CameraHolder;
import com.tencent.zebra.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera helpers: opening the camera, picture titles, media notifications, rotations and JPEG
 * transforms.
 */
public class Util {

    /** The broadcasts other apps listen to for a new picture. */
    public static final String ACTION_NEW_PICTURE = "android.hardware.action.NEW_PICTURE";
    private static final String ACTION_NEW_PICTURE_OLD = "com.android.camera.NEW_PICTURE";

    /** Orientation changes smaller than this past the 45 degree boundary are ignored. */
    public static final int ORIENTATION_HYSTERESIS = 5;

    /**
     * Quality used when transformJpeg re-encodes a rotated or flipped picture.
     */
    private static final int JPEG_QUALITY = 95;

    /**
     * Created by initialize, or lazily by createTitle if initialize never ran; it is only used
     * inside the synchronized createTitle. The quoted 'IMG' is literal text and the rest is the
     * date-time pattern.
     */
    private static FileNameFormatter imageFileNamer;

    /** The folders AvatarFileManager lists avatars and signatures from, and their temp folders. */
    private static final String AVATAR_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Avatar";
    private static final String DIY_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Diy";
    private static final String AVATAR_TEMP_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Avatar_Temp";
    private static final String DIY_TEMP_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Diy_Temp";

    /**
     * Sets up the picture titles; GalleryAppImpl calls it at start.
     */
    public static void initialize(Context context) {
        // The context argument is not used.
        imageFileNamer = new FileNameFormatter("'IMG'_yyyyMMdd_HHmmss");
    }

    /**
     * Opens the camera unless device policy has disabled it.
     */
    public static CameraHolder.CameraProxy openCamera(Activity activity, int cameraId) throws CameraHardwareException {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // With a null admin, getCameraDisabled reports whether any device admin has disabled the
        // camera. In that case the open is refused before CameraHolder is touched.
        if (dpm != null && dpm.getCameraDisabled(null)) {
            throw new CameraHardwareException(new IllegalStateException("camera disabled by device policy"));
        }
        return CameraHolder.instance().open(cameraId);
    }

    /**
     * Title of a picture taken at the given time, e.g. IMG_20140603_142530 (a suffix keeps
     * pictures of one second apart).
     */
    public static synchronized String createTitle(long dateTaken) {
        if (imageFileNamer == null) {
            imageFileNamer = new FileNameFormatter("'IMG'_yyyyMMdd_HHmmss");
        }
        return imageFileNamer.format(dateTaken);
    }

    /**
     * Tells other apps and the media store about a picture just saved.
     */
    public static void notifyNewPicture(Context context, Uri uri) {
        broadcastNewPicture(context, uri);
        // Only file URIs are scanned, because scanning needs a filesystem path; other schemes are
        // only broadcast.
        if (uri != null && "file".equals(uri.getScheme())) {
            scanImageFile(context, uri.getPath());
        }
    }

    public static void notifyNewPicture(Context context, String path) {
        // A null path does nothing at all: no scan and no broadcast.
        if (path == null) {
            return;
        }
        scanImageFile(context, path);
        broadcastNewPicture(context, Uri.fromFile(new File(path)));
    }

    public static void broadcastNewPicture(Context context, Uri uri) {
        // Both actions are sent with the same URI; a null context or URI sends neither.
        if (context == null || uri == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_NEW_PICTURE, uri));
        // for apps that still listen to the old action
        context.sendBroadcast(new Intent(ACTION_NEW_PICTURE_OLD, uri));
    }

    /**
     * Has the media scanner (re)read the file, or drop its entry when the file is gone.
     */
    public static void scanImageFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        // Uses the application context so the scan does not depend on the caller's activity
        // staying alive. The null MIME types let the scanner infer the type, and the null callback
        // means the result is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { path }, null, null);
    }

    /**
     * Rotation of the activity's display in degrees: 0, 90, 180 or 270.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any unexpected value both map to 0.
                return 0;
        }
    }

    /**
     * Shows an error that ends the activity when it is dismissed.
     */
    public static void showError(final Activity activity, int msgId) {
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog cannot be cancelled, so this button is the only way out, and it
                // always finishes the activity.
                activity.finish();
            }
        };
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(msgId)
                .setNeutralButton(android.R.string.ok, buttonListener)
                .show();
    }

    /**
     * Rounds the sensor orientation to a multiple of 90, keeping the previous value until the
     * device has turned clearly past the 45 degree boundary.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        // With no earlier value, the first reading is always rounded and taken.
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Measures the shorter way around the circle: 350 against 0 gives min(350, 10) = 10,
            // so the value stays at 0.
            dist = Math.min(dist, 360 - dist);
            // The turn must reach 50 degrees. From 90, a reading of 130 (40 away) keeps 90, while
            // 141 (51 away) gives (186 / 90) * 90 = 180.
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            // Rounds to the nearest multiple of 90 and folds 360 back to 0; for example 350
            // becomes (395 / 90) * 90 % 360 = 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    private static Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // Throws a RuntimeException for an unknown camera id.
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            // unknown camera: a back camera mounted the usual way
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
        }
        return info;
    }

    public static boolean isFrontCamera(int cameraId) {
        return CameraHolder.isFrontCamera(cameraId);
    }

    /**
     * Clockwise rotation that turns the camera's picture upright for a device held at the given
     * orientation (degrees; ORIENTATION_UNKNOWN counts as upright).
     */
    public static int getJpegRotation(int cameraId, int orientation) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // An unknown device orientation yields only the mounting angle, the same as holding
            // the device at 0.
            return info.orientation;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera's picture is mirrored, so the device angle is subtracted; mounting
            // 270 at device 90 gives (270 - 90 + 360) % 360 = 180.
            return (info.orientation - orientation + 360) % 360;
        }
        // Back camera: mounting 90 at device 270 gives (90 + 270) % 360 = 0.
        return (info.orientation + orientation) % 360;
    }

    /**
     * Rotation of the preview frames for the device orientation, rounded to a multiple of 90.
     */
    public static int getFrameRotation(int cameraId, int deviceOrientation) {
        int orientation = deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN
                ? 0 : ((deviceOrientation + 45) / 90 * 90) % 360;
        return getJpegRotation(cameraId, orientation);
    }

    /**
     * The JPEG turned clockwise by degrees; null when it can't be decoded.
     */
    public static byte[] rotateJpeg(byte[] jpeg, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transformJpeg(jpeg, matrix);
    }

    /**
     * The JPEG mirrored left to right as it is shown: the EXIF orientation is applied first, so
     * the result is upright and carries no orientation. null when it can't be decoded.
     */
    public static byte[] flipJpeg(byte[] jpeg, int exifOrientation) {
        Matrix matrix = new Matrix();
        // The exif orientation is taken as degrees and turned first; postScale then mirrors the
        // upright result.
        matrix.postRotate(exifOrientation);
        matrix.postScale(-1, 1);
        return transformJpeg(jpeg, matrix);
    }

    private static byte[] transformJpeg(byte[] jpeg, Matrix matrix) {
        if (jpeg == null) {
            return null;
        }
        try {
            Bitmap source = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (source == null) {
                return null;
            }
            // Bitmap.createBitmap can return the source itself when the matrix changes nothing,
            // which is why the check below avoids recycling one bitmap twice.
            Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            if (result != source) {
                result.recycle();
            }
            source.recycle();
            return out.toByteArray();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves a cropped avatar (or, for isDiy, a signature) as PNG in its folder and returns the
     * file's path.
     */
    public static String savePicture(Bitmap bitmap, boolean isDiy) throws IOException {
        File dir = new File(isDiy ? DIY_DIR : AVATAR_DIR);
        // The folder is created on first use; failing to create it is reported as an IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG ignores the quality argument; a false result from compress is turned into an
            // IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            // The stream is closed on both the success and the failure path.
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Path of a new temporary picture for a camera app to write into, in the avatar (or, for
     * isDiy, the signature) temp folder; the file is created when create is set.
     */
    public static String newTempPicturePath(boolean create, boolean isDiy) throws IOException {
        File dir = new File(isDiy ? DIY_TEMP_DIR : AVATAR_TEMP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "temp_" + System.currentTimeMillis() + ".jpg");
        // When create is false, only the folder is guaranteed to exist; the path names a file that
        // has not been made yet.
        if (create) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }
}
