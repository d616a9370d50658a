/*
 * Static registry for the five downloadable fonts and their typefaces. Each index from 1 to 5 maps
 * to a fixed package URL. The base file name, the local .ttf and .zip paths in the app's external
 * Downloads directory, and the reverse lookups by name or URL are all derived from that URL.
 * Download progress is kept in the fontDownload_info table, one row per URL, which the record and
 * update methods read and write. Typefaces are registered by family name and built lazily by
 * loadTypeface through createTypeface, which loads a downloaded font only when its row's status is
 * 3.
 */
package com.tencent.zebra.logic.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontManager {
    /**
     * URL_TEST_MODE picks between two hosts for each package, and the last path segment without
     * its extension becomes the font's file base name.
     */
    public final static String FONT_URL_1 = Util.URL_TEST_MODE ?
            "http://203.0.113.68/zebraWatermarkSvr/tmp/fzlbjt.zip" :
            "http://fonts.example/invc/zebra/fzlbjt.zip";
    public final static String FONT_URL_2 = Util.URL_TEST_MODE ?
            "http://203.0.113.68/zebraWatermarkSvr/tmp/hyhkjt.zip" :
            "http://fonts.example/invc/zebra/hyhkjt.zip";
    public final static String FONT_URL_3 = Util.URL_TEST_MODE ?
            "http://203.0.113.68/zebraWatermarkSvr/tmp/mfmbzt.zip" :
            "http://fonts.example/invc/zebra/mfmbzt.zip";
    public final static String FONT_URL_4 = Util.URL_TEST_MODE ?
            "http://203.0.113.68/zebraWatermarkSvr/tmp/ygymbhs.zip" :
            "http://fonts.example/invc/zebra/ygymbhs.zip";
    public final static String FONT_URL_5 = Util.URL_TEST_MODE ?
            "http://203.0.113.68/zebraWatermarkSvr/tmp/hkwwt.zip" :
            "http://fonts.example/invc/zebra/hkwwt.zip";

    /**
     * Shared static state seen by every caller; fontEntries is keyed by family name and filled
     * only by registerFont, while the keys of the other two maps are set by their users.
     */
    public static Map<String, FontDownloader> downloadTasks = new HashMap<>();
    public static Map<String, ProgressBar> progressBars = new HashMap<>();
    public static Map<String, FontEntry> fontEntries = new HashMap<>();


    /**
     * Fonts 1 to 5 are named after their package (fzlbjt.zip holds fzlbjt.ttf); any other index is
     * the system font, "default".
     */
    public static String getFontFileBaseName(int fontIndex) {
        String fontName = "default";
        String url = getFontUrl(fontIndex);
        if (url != null) {
            // For index 2 the URL ends in hyhkjt.zip, so the segment after the last slash is
            // hyhkjt.zip, its last dot sits at 6, and the name becomes hyhkjt.
            String file = url.substring(url.lastIndexOf('/') + 1);
            int dot = file.lastIndexOf('.');
            // A segment with no dot, or with only a leading dot, is kept whole.
            fontName = dot > 0 ? file.substring(0, dot) : file;
        }
        return fontName;
    }

    public static void registerFont(String fontFamilyName, String fontType, String fontPath) {
        // The first registration of a family wins, and later calls with the same name are ignored
        // even when they pass a different type or path.
        if (fontEntries != null && !fontEntries.containsKey(fontFamilyName)) {
            FontEntry entry = new FontEntry(fontFamilyName, fontType, fontPath);
            fontEntries.put(fontFamilyName, entry);
        }
    }

    /**
     * Returns null for an unregistered family. The typeface is built on first use and cached in
     * its entry, but a null result is not cached, so a font whose file is not yet usable is tried
     * again on the next call.
     */
    public static Typeface loadTypeface(String fontFamilyName) {
        Typeface typeface = null;
        if (fontEntries != null && fontEntries.size() > 0 && fontEntries.containsKey(fontFamilyName)) {
            FontEntry fontEntry = fontEntries.get(fontFamilyName);

            typeface = fontEntry.getTypeface();
            if (typeface == null) {
                typeface = createTypeface(fontFamilyName, fontEntry.getType(), fontEntry.getPath());
                fontEntry.setTypeface(typeface);
                fontEntries.put(fontFamilyName, fontEntry);
            }
        }
        return typeface;
    }

    /**
     * fontType must be non-null because equals is called on it. An unrecognised type yields null,
     * and so do the asset-based types when there is no app context.
     */
    public static Typeface createTypeface(String fontName, String fontType, String fontPath) {
        Typeface typeface = null;
        AssetManager assets = null;

        if (AppContextHolder.getAppContext() != null) {
            assets = AppContextHolder.getAppContext().getAssets();
        }

        if (fontType.equals("bundlefont")) {
            if (assets != null) {
                typeface = Typeface.createFromAsset(assets, "fonts" + File.separator + fontName + ".ttf");
            }
        } else if (fontType.equals("documentfont")) {
            int fontIndex = getFontIndex(fontName);
            // Only a download whose row has status 3 is loaded; any other status leaves the result
            // null, so loadTypeface retries later.
            if (getDownloadStatus(fontIndex) == 3) {
                typeface = Typeface.createFromFile(getFontFilePath(fontIndex));
            }
        } else if (fontType.equals("specialfont")) {
            String fontFile = fontPath + File.separator + fontName + ".ttf";

            if (assets != null) {
                try {
                    // open only probes whether the asset exists; when it is missing, open throws
                    // and control goes to the fallback below.
                    assets.open(fontFile);
                    typeface = Typeface.createFromAsset(assets, fontFile);
                } catch (Exception e) {
                    // The fallback reads the same relative path under the app's storage directory.
                    typeface = Typeface.createFromFile(StorageUtil.ZEBRA_APP_DIR + File.separator + fontFile);
                }
            }
        }

        return typeface;
    }


    /**
     * Matches the base names of indexes 1 to 5 without regard to case. A result of 0 means no
     * downloadable font matched, and the name and status lookups treat 0 as the default font.
     */
    public static int getFontIndex(String fontName) {
        for (int fontIndex = 1; fontIndex <= 5; fontIndex++) {
            if (getFontFileBaseName(fontIndex).equalsIgnoreCase(fontName)) {
                return fontIndex;
            }
        }
        return 0;
    }

    public static String getFontUrl(int fontIndex) {
        String fontUrl = null;
        switch (fontIndex) {
            case 1:
                fontUrl = FONT_URL_1;
                break;
            case 2:
                fontUrl = FONT_URL_2;
                break;
            case 3:
                fontUrl = FONT_URL_3;
                break;
            case 4:
                fontUrl = FONT_URL_4;
                break;
            case 5:
                fontUrl = FONT_URL_5;
                break;
            default:
                break;
        }
        return fontUrl;
    }

    /**
     * fontUrl must not be null, because its own equalsIgnoreCase is called. A URL that matches
     * none of the five gives 0.
     */
    public static int getFontIndexByUrl(String fontUrl) {
        return fontUrl.equalsIgnoreCase(FONT_URL_1) ? 1 :
                fontUrl.equalsIgnoreCase(FONT_URL_2) ? 2 :
                        fontUrl.equalsIgnoreCase(FONT_URL_3) ? 3 :
                                fontUrl.equalsIgnoreCase(FONT_URL_4) ? 4 :
                                        fontUrl.equalsIgnoreCase(FONT_URL_5) ? 5 : 0;
    }

    /**
     * Fixed package sizes in megabytes for each index, with -1 for an index that has no package.
     */
    public static double getFontSizeMb(int fontIndex) {
        double fontSize = -1;
        switch (fontIndex) {
            case 1:
                fontSize = 2;
                break;
            case 2:
                fontSize = 5.5;
                break;
            case 3:
                fontSize = 2.1;
                break;
            case 4:
                fontSize = 1;
                break;
            case 5:
                fontSize = 1.5;
                break;
            default:
                break;
        }
        return fontSize;
    }


    /**
     * The path is resolved in the app-specific external Downloads directory and is null while
     * WatermarkManager has no context.
     */
    public static String getFontFilePath(int fontIndex) {
        String fontPath = null;
        Context context = WatermarkManager.getInstance().getContext();
        if (context != null) {
            File basePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File fontFile = new File(basePath, getFontFileBaseName(fontIndex) + ".ttf");
            if (fontFile != null) {
                fontPath = fontFile.getAbsolutePath();
            }
        }
        return fontPath;
    }

    public static String getDownloadDir() {
        String dirPath = null;
        Context context = WatermarkManager.getInstance().getContext();
        if (context != null) {
            File basePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (basePath != null) {
                dirPath = basePath.getAbsolutePath();
            }
        }
        return dirPath;
    }

    /**
     * Uses the same directory and base name as getFontFilePath but with .zip, so index 1 gives
     * fzlbjt.zip next to fzlbjt.ttf.
     */
    public static String getFontZipPath(int fontIndex) {
        String fontZipPath = null;
        Context context = WatermarkManager.getInstance().getContext();
        if (context != null) {
            File basePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File fontZipFile = new File(basePath, getFontFileBaseName(fontIndex) + ".zip");
            if (fontZipFile != null) {
                fontZipPath = fontZipFile.getAbsolutePath();
            }
        }
        return fontZipPath;
    }

    /**
     * True only when exactly one row has this URL. A null URL, a missing database or a null cursor
     * all give false.
     */
    public static boolean hasDownloadRecord(String url) {
        boolean hasDownloadRecord = false;
        if (url != null && DatabaseHelper2.getInstance() != null) {
            SQLiteDatabase db = DatabaseHelper2.getInstance().getDatabase();
            if (db != null) {
                Cursor cursor = db.rawQuery("select count(*)  from fontDownload_info where url=?", new String[]{url});
                int recordCount = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        recordCount = cursor.getInt(0);
                    }
                    cursor.close();
                }
                hasDownloadRecord = recordCount == 1;
            }
        }
        return hasDownloadRecord;
    }

    /**
     * Inserts without checking for an existing row, so callers test hasDownloadRecord first; a
     * second row for the same URL would make hasDownloadRecord report false.
     */
    public static void insertDownloadRecord(DownloadRecord item) {
        if (item != null && DatabaseHelper2.getInstance() != null) {
            String sql = "insert into fontDownload_info(file_size, complete_size, url, status) values (?,?,?,?)";
            Object[] args = new Object[]{item.getFileSize(), item.getCompleteSize(), item.getUrl(), item.getStatus()};
            DatabaseHelper2.getInstance().execSql(sql, args);
        }
    }

    /**
     * Returns the first matching row as a DownloadRecord. The result is null when the URL is
     * empty, the database is missing, no row matches, or the cursor does not have exactly the four
     * selected columns.
     */
    public static DownloadRecord queryDownloadRecord(String url) {
        DownloadRecord downloadRecord = null;
        if (!TextUtils.isEmpty(url) && DatabaseHelper2.getInstance() != null) {
            SQLiteDatabase db = DatabaseHelper2.getInstance().getDatabase();
            if (db != null) {
                String sql = "select file_size, complete_size, url, status from fontDownload_info where url=?";
                Cursor cursor = db.rawQuery(sql, new String[]{url});
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() == 4) {
                    downloadRecord = new DownloadRecord(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadRecord;
    }

    /**
     * Index 0, the default font, needs no download and reports 3 directly. Otherwise the method
     * returns the row's status, or 0 when there is no database or no row.
     */
    public static int getDownloadStatus(int fontIndex) {
        if (fontIndex == 0) return 3;

        int status = 0;
        if (DatabaseHelper2.getInstance() != null) {
            String url = getFontUrl(fontIndex);
            SQLiteDatabase db = DatabaseHelper2.getInstance().getDatabase();
            if (db != null) {
                String sql = "select status from fontDownload_info where url=?";
                Cursor cursor = db.rawQuery(sql, new String[]{url});
                if (cursor != null) {
                    boolean moved = cursor.moveToFirst();
                    if (moved) {
                        status = cursor.getInt(0);
                    }
                    cursor.close();
                }
            }
        }
        return status;
    }

    /**
     * Negative sizes and empty URLs are ignored, and a URL without a row is left unchanged because
     * the update matches nothing.
     */
    public static void updateDownloadProgress(int completeSize, String url, int status) {
        if (completeSize >= 0 && !TextUtils.isEmpty(url) && DatabaseHelper2.getInstance() != null) {
            String sql = "update fontDownload_info set complete_size=?, status=? where url=?";
            Object[] args = new Object[]{completeSize, status, url};
            DatabaseHelper2.getInstance().execSql(sql, args);
        }
    }

    /**
     * A zero or negative size leaves the stored file_size untouched.
     */
    public static void updateFileSize(String url, int fileSize) {
        if (fileSize > 0 && !TextUtils.isEmpty(url) && DatabaseHelper2.getInstance() != null) {
            String sql = "update fontDownload_info set file_size=? where url=?";
            Object[] args = new Object[]{fileSize, url};
            DatabaseHelper2.getInstance().execSql(sql, args);
        }
    }

    /**
     * Changes only the status column and leaves complete_size as it was.
     */
    public static void updateDownloadStatus(String url, int status) {
        if (!TextUtils.isEmpty(url) && DatabaseHelper2.getInstance() != null) {
            String sql = "update fontDownload_info set status=? where url=?";
            Object[] args = new Object[]{status, url};
            DatabaseHelper2.getInstance().execSql(sql, args);
        }
    }
}
