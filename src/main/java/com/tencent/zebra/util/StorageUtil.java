/*
 * Static helpers for external storage: checking whether the card is mounted and has space,
 * choosing the photo save folder and writing photo bytes. The save folder is read from a
 * preference and cached in savePath, and several path builders use that cache. For the media
 * database, newImage inserts a row with a path and a date. updateImage then writes the file
 * through a .tmp name and fills in that row's details, and deleteImage removes both the row and
 * its file. Failures are mostly caught and turned into null, false or a negative size code.
 */
package com.tencent.zebra.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.tencent.gallery.common_sdk.ApiHelper;
import com.tencent.zebra.data.prefs.DataPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StorageUtil {

    private static final String TAG = StorageUtil.class.getSimpleName();

    /**
     * The minimum storage requirement for different usages.
     */
    public static final long LOW_STORAGE_THRESHOLD = 10 * 1024 * 1024;
    /**
     * Return values for getAvailableSpace.
     */
    public static final long UNAVAILABLE = -1L;
    /**
     * The negative codes cannot be confused with a real byte count: PREPARING while the card is
     * being checked, UNKNOWN_SIZE when StatFs fails.
     */
    public static final long PREPARING = -2L;
    public static final long UNKNOWN_SIZE = -3L;


    /**
     * Read once when the class loads, so a later change of storage state does not update these
     * paths.
     */
    public static final String STORATE_ROOT_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Public DCIM directory.
     */
    public static final String DCIM_DIR =
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString();
    /**
     * Cache of the save folder; null until getSavedFolderPath or setSavedFolderPath fills it.
     */
    private static String savePath = null;
    public static String DEFAULT_PIC_SAVE_DIR = DCIM_DIR + "/Camera";

    //Working folders on SDCARD.
    public static final String FOLDER_TENCENT = "tencent";
    public static final String FOLDER_ZEBRA = "zebra";
    public static final String FOLDER_WATERMARK = "watermark";
    public static final String FLODER_LOG = "log";
    public static final String FOLDER_TEMP = "temp";
    public static final String FOLDER_IMAGE_CACHE = "image_cache";
    /**
     * For example, a storage root of /sdcard gives /sdcard/tencent/zebra, and the watermark, log
     * and temp folders are created under it.
     */
    public static final String ZEBRA_APP_DIR =
            STORATE_ROOT_PATH + File.separator + FOLDER_TENCENT + File.separator + FOLDER_ZEBRA;
    public static final String ZEBRA_WM_DIR = ZEBRA_APP_DIR + File.separator + FOLDER_WATERMARK;
    public static final String ZEBRA_LOG_DIR = ZEBRA_APP_DIR + File.separator + FLODER_LOG;
    public static final String ZEBRA_TEMP_DIR = ZEBRA_APP_DIR + File.separator + FOLDER_TEMP;

    //File names saved on SDCARD.
    public static final String LOG_FILE_NAME = "time_cost.txt";
    public static final String TEMP_IMAGE_NAME = "temp_image.png";
    public static final String EMPTY_IMAGE_NAME = "empty_image.png";


    // add for CloundPhoto
    private static String SDCARDPATH = null;

    /**
     * Returns true only when the card is mounted and has at least LOW_STORAGE_THRESHOLD bytes
     * free. In each failing case, a runnable is posted to the main looper, so this may be called
     * from any thread.
     */
    public static boolean isSdcardCanTakePhoto(Context context) {
        boolean isSdcardNotBusy = false;
        if (isSdCardAvailable()) {
            isSdcardNotBusy = isSdCardStorageEnough(LOW_STORAGE_THRESHOLD);
            if (!isSdcardNotBusy) {
                new Handler(context.getMainLooper()).post(
                        new ToastRunnable(context));
            }
        } else {
            new Handler(context.getMainLooper()).post(
                    new SdcardErrorToast(context));
        }
        return isSdcardNotBusy;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * Runs "mount" and scans its output for the mount point that holds the save folder, then
     * compares its free bytes with needsize. Lines mentioning secure or asec are skipped. The next
     * test looks for "fat" and then "fuse". For example, in "/dev/fuse /storage/emulated/0 fuse
     * rw", the second space-separated field "/storage/emulated/0" is part of
     * "/storage/emulated/0/DCIM/Camera", so it is chosen; a later matching line replaces an
     * earlier one.
     */
    public static boolean isSdCardStorageEnough(long needsize) {
        long result = 0;
        File sdcard = null;
        String configPath = getSavedFolderPath();
        try {
            Process process = Runtime.getRuntime().exec("mount");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader brReader = new BufferedReader(inputStreamReader);
            String deviceInfo = "";

            // 获取SD路径
            while ((deviceInfo = brReader.readLine()) != null) {

                if (!deviceInfo.contains("secure") && !deviceInfo.contains("asec")) {
                    if (deviceInfo.contains("fat")) {
                        String columns[] = deviceInfo.split(" ");
                        if (columns != null && columns.length > 1) {
                            if (configPath.contains(columns[1])) {
                                sdcard = new File(columns[1]);
                            }
                        }
                    } else if (deviceInfo.contains("fuse")) {
                        String columns[] = deviceInfo.split(" ");
                        if (columns != null && columns.length > 1) {
                            if (configPath.contains(columns[1])) {
                                sdcard = new File(columns[1]);
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If no line matched, or running "mount" failed, the primary external storage directory is
        // measured instead.
        if (sdcard == null) {
            sdcard = Environment.getExternalStorageDirectory();
        }

        StatFs stats = new StatFs(sdcard.getAbsolutePath());
        // The block count is cast to long before multiplying, so large cards do not overflow int.
        result = ((long) stats.getAvailableBlocks()) * stats.getBlockSize();

        return result >= needsize;
    }

    /**
     * Returns null when the card is not mounted.
     */
    public static String getSDPath() {
        File sdDir = null;

        if (isSdCardAvailable()) {
            sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }

        return null;
    }

    public static String getSDCardInfo() {
        String sdDir;
        String strRet;
        long blockSize;
        long blockCount;
        long availableCount;
        long totalP;
        long leftP;
        String strInfo = null;

        sdDir = Environment.getExternalStorageState();

        if (sdDir.equals(Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory().getPath();
            StatFs sf = new StatFs(sdDir);
            blockSize = sf.getBlockSize();
            blockCount = sf.getBlockCount();
            availableCount = sf.getAvailableBlocks();
            // Integer division truncates to whole GiB: 4096-byte blocks times 2,621,440 available
            // blocks give 10, and anything under 1 GiB gives 0.
            leftP = (availableCount * blockSize) / 1024 / 1024 / 1024;
            totalP = (blockSize * blockCount) / 1024 / 1024 / 1024;
            strInfo = " available:" + String.valueOf(leftP) + "GB  " + "total:" + String.valueOf(totalP) + "GB";
        } else {
            strInfo = "SDCard is unavailable";
        }

        return strInfo;
    }

    /**
     * Writes the bytes to DCIM/Camera/name under the card root and returns that path, or null on
     * any exception. Folders are created one level at a time, and a plain file with a folder's
     * name is deleted first. An existing file with the same name is replaced.
     */
    public static String saveCloudPhotoToSDCard(byte[] picData, String name) {
        String filePath = null;
        String sdPath;
        try {
            // The card root is looked up on the first call and kept for later calls.
            if (SDCARDPATH == null) {
                SDCARDPATH = StorageUtil.getSDPath();
            }
            sdPath = new String(StorageUtil.SDCARDPATH + "/DCIM/" + "Camera");
            File fdPhoto = new File(sdPath);
            if (!fdPhoto.exists() || !fdPhoto.isDirectory()) {
                File fdDcim = new File(StorageUtil.SDCARDPATH + "/DCIM");
                if (!fdDcim.exists()) {
                    fdDcim.mkdir();
                } else if (!fdDcim.isDirectory()) {
                    fdDcim.delete();
                    fdDcim.mkdir();
                }

                if (!fdPhoto.exists()) {
                    fdPhoto.mkdir();
                } else if (!fdPhoto.isDirectory()) {
                    fdPhoto.delete();
                    fdPhoto.mkdir();
                }
            }

            filePath = new String(sdPath + "/" + name);
            File newImage = new File(filePath);
            if (newImage.exists()) {
                newImage.delete();
            }
            newImage.createNewFile();
            FileOutputStream outStream = new FileOutputStream(newImage);
            outStream.write(picData);
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }

        return filePath;
    }

    /**
     * Loads the preference only once; later calls return the cached value until setSavedFolderPath
     * changes it.
     */
    public static String getSavedFolderPath() {
        if (savePath == null) {
            savePath = DataPrefs.getPathSavePre(DEFAULT_PIC_SAVE_DIR);
            if (savePath == null) {
                savePath = DEFAULT_PIC_SAVE_DIR;
            }
        }
        return savePath;
    }

    /**
     * A null path is ignored; otherwise both the stored preference and the cache are updated, so
     * later path builders use the new folder.
     */
    public static void setSavedFolderPath(String path) {
        if (path != null) {
            DataPrefs.setPathSavePre(path);
            savePath = path;
        }

    }

    public static String generateFilePath(String name) {
        // These builders read the saved preference through getSavedFolderPath() and fall back to
        // the default Camera folder.
        if (TextUtils.isEmpty(getSavedFolderPath())) {
            savePath = DEFAULT_PIC_SAVE_DIR;
        }
        // For example, the name "IMG_1" with the default folder gives DCIM/Camera/IMG_1.jpg.
        return savePath + "/" + name + ".jpg";
    }

    /**
     * Calling getSavedFolderPath fills savePath; unlike generateFilePath, an empty folder value is
     * kept, and "IMG_1" gives <folder>/IMG_1_0.jpg.
     */
    public static String generateOriginalFilePath(String name) {
        if (savePath == null) {
            getSavedFolderPath();
        }

        return savePath + "/" + name + "_0.jpg";
    }

    /**
     * Returns the free bytes of the default Camera folder, not of the saved folder. The order of
     * checks matters: a card still being checked gives PREPARING before the mounted test can
     * report it as UNAVAILABLE.
     */
    public static long getAvailableSpace() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_CHECKING.equals(state)) {
            return PREPARING;
        }
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return UNAVAILABLE;
        }

        File dir = new File(DEFAULT_PIC_SAVE_DIR);
        // mkdirs creates the folder if needed, so the write test below applies to a real
        // directory.
        dir.mkdirs();
        if (!dir.isDirectory() || !dir.canWrite()) {
            return UNAVAILABLE;
        }
        try {
            StatFs stat = new StatFs(DEFAULT_PIC_SAVE_DIR);
            return ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } catch (Exception e) {
        }
        return UNKNOWN_SIZE;
    }

    public static void ensureOSXCompatible() {
        // Makes sure DCIM/100ANDRO exists; the result of mkdirs is not used.
        File nnnAnd100Andro = new File(DCIM_DIR, "100ANDRO");
        if (!(nnnAnd100Andro.exists() || nnnAnd100Andro.mkdirs())) {

        }

    }

    @SuppressWarnings("deprecation")
    private static void setImageSize(ContentValues values, int width, int height) {
        // Width and height are stored only when ApiHelper reports that the platform has these
        // columns.
        if (ApiHelper.HAS_MEDIA_COLUMNS_WIDTH_AND_HEIGHT) {
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }
    }

    /**
     * Inserts a media row holding only the path, date taken and size. Any Throwable from the
     * insert gives null, so callers must check the Uri before calling updateImage.
     */
    public static Uri newImage(ContentResolver resolver, String picturePath, long dateTaken,
                               int width, int height) {
        ContentValues values = new ContentValues(4);
        values.put(ImageColumns.DATE_TAKEN, dateTaken);
        values.put(ImageColumns.DATA, picturePath);
        setImageSize(values, width, height);
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable th) {
            // Insert failures are ignored; null is returned.
        }
        return uri;
    }

    /**
     * Writes the image to path + ".tmp" and renames it to path, so path only receives a complete
     * file. It then fills the row's title, name, type, orientation, size, dimensions and optional
     * latitude and longitude. A non-null bitmap is compressed as JPEG at quality 95, and data is
     * then ignored. It returns true only if both the file write and the row update succeed.
     */
    public static boolean updateImage(ContentResolver resolver, Uri uri, String path, Location locInfo,
                                      int orientation, byte[] data, Bitmap b, int width, int height) {
        boolean valid = false;
        String fileName = path + ".tmp";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            if (b != null)
                b.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            else
                fos.write(data);

            fos.close();

            new File(fileName).renameTo(new File(path));
            valid = true;
        } catch (Exception e) {
        } finally {
            try {
                fos.close();
            } catch (Exception ee) {

            }
        }
        if (valid) {
            String title = FileUtil.getFileName(path);
            ContentValues values = new ContentValues(9);
            values.put(ImageColumns.TITLE, title);
            values.put(ImageColumns.DISPLAY_NAME, title + ".jpg");
            values.put(ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(ImageColumns.ORIENTATION, orientation);
            // A compressed bitmap's size is only known after writing, so the file length is used;
            // raw bytes use data.length.
            if (b != null) {
                values.put(ImageColumns.SIZE, new File(path).length());
            } else
                values.put(ImageColumns.SIZE, data.length);
            setImageSize(values, width, height);
            if (locInfo != null) {
                values.put(ImageColumns.LATITUDE, locInfo.getLatitude());
                values.put(ImageColumns.LONGITUDE, locInfo.getLongitude());
            }

            try {
                resolver.update(uri, values, null, null);
                return true;
            } catch (Throwable th) {
                // Update failures are ignored; false is returned.
            }
        }
        return false;
    }

    /**
     * The file path is read before the row is deleted, because it cannot be looked up afterwards.
     * The file is deleted only if a path was found, and any Throwable is caught and not reported.
     */
    public static void deleteImage(ContentResolver resolver, Uri uri) {
        try {
            Cursor cursor =
                    resolver.query(uri, new String[]{ImageColumns.DATA}, null, null,
                            null);
            String pathForDebug = null;
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.DATA));
                pathForDebug = path;
            }
            cursor.close();

            resolver.delete(uri, null, null);

            if (pathForDebug != null) {
                File f = new File(pathForDebug);
                f.delete();
            }
        } catch (Throwable th) {
        }
    }
}
