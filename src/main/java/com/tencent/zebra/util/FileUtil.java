package com.tencent.zebra.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: paths of media uris, stream copies, unzipping of downloaded watermarks, deletes.
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * File path behind a file:// uri or a media content:// uri; null when none is known.
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks for the DATA column; a provider without it leaves the path unknown and ends in
            // null below.
            cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the column is missing.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        // a uri without a scheme is taken as a plain path
        return uri.getScheme() == null ? uri.getPath() : null;
    }

    /**
     * Path of a photo picked through the gallery or a camera app.
     */
    public static String IsPhotoGetPath(Activity activity, Uri uri) {
        // The same lookup as getAbsoluteImagePath, with the activity as the context.
        return getAbsoluteImagePath(activity, uri);
    }

    /**
     * Extension of the file without its dot, as written: "/a/b/c.JPG" gives "JPG"; "" when
     * there is none.
     */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf gives -1 when there is no separator, so + 1 takes the whole string.
        String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        // Only the name is searched, so a dot in a folder name, as in /a.b/c, gives "".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Name of the file without its folder and extension: "/a/b/c.jpg" gives "c".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole: ".nomedia" stays ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * True when path names an existing, readable, non-empty file.
     */
    public static boolean isSdcardFileLegal(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A zero-length file does not count.
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    public static byte[] inputStreamToBytes(InputStream in) throws IOException {
        // Reads in to its end; in is left open for the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyFile(in, out);
        return out.toByteArray();
    }

    public static InputStream bytesToInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Copies everything from in to out; neither stream is closed.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read gives -1 only at the end, so a zero-byte read just loops.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Unpacks the zip file into destDir. Returns the path, relative to destDir, of the
     * watermark's main file (the ".wmc" entry, else the first ".json" entry); "" when the
     * archive can't be read or holds no main file.
     */
    public static String unZip(String zipPath, String destDir) {
        String mainFile = "";
        String jsonFile = "";
        ZipInputStream zis = null;
        try {
            File root = new File(destDir);
            // The trailing separator stops a sibling such as /dest2 from passing the prefix check
            // for /dest.
            String rootPath = root.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                File target = new File(root, name);
                // entries may not leave destDir
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    // Such an entry is neither written nor taken as the main file.
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Parent folders are made even when the archive lists no folder entries.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    // copyFile stops at the end of the current entry; zis stays open for the next
                    // entry.
                    copyFile(zis, out);
                } finally {
                    // Each entry's file is closed before the next one is read.
                    out.close();
                }
                // Only the first .wmc and the first .json are kept.
                if (mainFile.length() == 0 && name.endsWith(".wmc")) {
                    mainFile = name;
                } else if (jsonFile.length() == 0 && name.endsWith(".json")) {
                    jsonFile = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read error partway through returns "", even though some entries may already be
            // written.
            return "";
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }
        // .wmc takes priority over .json, whatever their order in the archive.
        return mainFile.length() > 0 ? mainFile : jsonFile;
    }

    /**
     * Deletes the folder and all it holds; true when it is gone.
     */
    public static boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // A missing folder counts as deleted.
            return true;
        }
        deleteRecursively(dir);
        // Judged by whether the folder still exists, since the single deletes' results are
        // ignored.
        return !dir.exists();
    }

    private static void deleteRecursively(File file) {
        // listFiles gives null for a plain file, so the recursion stops at files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Runs after the children, since a folder only deletes once it is empty.
        file.delete();
    }

    /**
     * Deletes a single file; true when it was a file and is gone.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A folder path gives false and nothing is deleted.
        return file.isFile() && file.delete();
    }
}
