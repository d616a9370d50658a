/*
 * Static helpers for watermark resources: mapping element type names to numeric codes, locating a
 * resource file on disk or in app assets, and checking a WatermarkItem's local files, enable flag
 * and version limit. Lookups go through resolveFile, which tries the given path and its
 * extension-stripped form, first as given and then under the app directory joined with zipPath.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.mgr.AppVersionManager;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class WatermarkUtils
{
    /**
     * Exact, case-sensitive match on the type name; the codes do not follow the order of the
     * checks.
     */
    public static int getElementType(String type)
    {
        if("memorialDay".equals(type))
        {
            return 2;
        }
        // Two names share code 1.
        if("text".equals(type) || "circleLabel".equals(type))
        {
            return 1;
        }
        if("number".equals(type))
        {
            return 3;
        }
        if("location".equals(type))
        {
            return 4;
        }
        if("longText".equals(type))
        {
            return 5;
        }
        if("hometown".equals(type))
        {
            return 6;
        }
        if("AccountLogin".equals(type))
        {
            return 7;
        }
        if("accountTagNickName".equals(type))
        {
            return 20;
        }
        if("accountTagAccount".equals(type))
        {
            return 21;
        }
        if("accountTagWeibo".equals(type))
        {
            return 22;
        }
        if("starrating".equals(type))
        {
            return 8;
        }
        if("enumpicker".equals(type))
        {
            return 9;
        }
        if("timeEnumpicker".equals(type))
        {
            return 14;
        }
        if("enumselector".equals(type))
        {
            return 10;
        }
        if("stampShortText".equals(type))
        {
            return 17;
        }
        if("stampLongText".equals(type))
        {
            return 16;
        }
        if("fangyan".equals(type))
        {
            return 11;
        }
        if("verticalText".equals(type))
        {
            return 12;
        }
        if("stamptext".equals(type))
        {
            return 13;
        }
        if("foodMoodVerticalText".equals(type))
        {
            return 15;
        }
        if("avatar".equals(type))
        {
            return 18;
        }
        if("lyric".equals(type))
        {
            return 19;
        }
        if("signature".equals(type))
        {
            return 23;
        }
        if("tempChange".equals(type))
        {
            return 24;
        }
        // Unknown or null names give -1.
        return -1;
    }

    /**
     * True when resolveFile finds a regular file; otherwise true only if zipPath/filePath opens
     * from the app assets. A missing asset throws, is printed, and yields false, and the stream is
     * closed in every case.
     */
    public static boolean existsInAssets(Context context, String zipPath, String filePath)
    {
        File file = resolveFile(zipPath, filePath);
        if (file != null && file.exists() && file.isFile())
        {
            return true;
        }
        boolean exists = false;
        InputStream is = null;
        // Unlike resolveFilePath, the asset check also runs when resolveFile returned null for
        // empty input.
        try
        {
            is = context.getAssets().open((new StringBuilder(String.valueOf(zipPath))).append(File.separator).append(filePath).toString());
            exists = is != null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        return exists;
    }

    /**
     * Returns the absolute disk path when a regular file is found, else the relative asset path
     * zipPath/filePath if it opens from assets, else null; e.g. "wm1" and "bg.png" with no disk
     * file but an asset give "wm1/bg.png".
     */
    public static String resolveFilePath(Context context, String zipPath, String filePath)
    {
        File file = resolveFile(zipPath, filePath);
        // Empty zipPath or filePath returns null at once, without trying assets.
        if (file == null)
        {
            return null;
        }
        if (file.exists() && file.isFile())
        {
            return file.getAbsolutePath();
        }
        String fullPath = null;
        InputStream is = null;
        try
        {
            is = context.getAssets().open((new StringBuilder(String.valueOf(zipPath))).append(File.separator).append(filePath).toString());
            if (is != null)
                fullPath = (new StringBuilder(String.valueOf(zipPath))).append(File.separator).append(filePath).toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        return fullPath;
    }

    /**
     * Joins the app directory, zipPath and filePath with the platform separator, without checking
     * that the file exists.
     */
    public static String buildAppPath(String zipPath, String filePath)
    {
        return (new StringBuilder(String.valueOf(StorageUtil.ZEBRA_APP_DIR))).append(File.separator).append(zipPath).append(File.separator).append(filePath).toString();
    }

    /**
     * Candidates are tried in order: filePath, filePath without its last extension, then both
     * under the app directory joined with zipPath. The last candidate is returned even when it
     * does not exist, so callers must check; e.g. "a/b.png" tries "a/b.png", "a/b",
     * "<app>/zip/a/b.png", then "<app>/zip/a/b".
     */
    public static File resolveFile(String zipPath, String filePath)
    {
        // Null only for an empty filePath or zipPath.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(zipPath))
        {
            return null;
        }
        String candidatePath = null;
        // With no dot the stripped form stays null and its steps are skipped.
        if (filePath.lastIndexOf(".") != -1)
        {
            candidatePath = filePath.substring(0, filePath.lastIndexOf("."));
        }
        File file = new File(filePath);
        if (!file.exists())
        {
            if (!TextUtils.isEmpty(candidatePath))
                file = new File(candidatePath);
            if (!file.exists())
            {
                file = new File((new StringBuilder(String.valueOf(StorageUtil.ZEBRA_APP_DIR))).append(File.separator).append(zipPath).append(File.separator).append(filePath).toString());
                if (!file.exists() && !TextUtils.isEmpty(candidatePath))
                    file = new File((new StringBuilder(String.valueOf(StorageUtil.ZEBRA_APP_DIR))).append(File.separator).append(zipPath).append(File.separator).append(candidatePath).toString());
            }
        }
        return file;
    }

    /**
     * False for a null item or an empty path or main file name. In mode 1 the file is checked only
     * when the path lies under the app directory; any other mode 1 path counts as present without
     * a check. Other modes always check that path/mainFile exists.
     */
    public static boolean hasLocalFile(WatermarkItem item)
    {
        if(item == null)
            return false;
        String localPath = item.getResPath();
        String fileName = item.getMainFile();
        if(TextUtils.isEmpty(localPath) || TextUtils.isEmpty(fileName))
            return false;
        if(item.getWmMode() == 1)
        {
            if(localPath.startsWith(StorageUtil.ZEBRA_APP_DIR))
            {
                String fullPath = (new StringBuilder(String.valueOf(localPath))).append(File.separator).append(fileName).toString();
                return new File(fullPath).exists();
            } else
            {
                return true;
            }
        } else
        {
            String fullPath = (new StringBuilder(String.valueOf(localPath))).append(File.separator).append(fileName).toString();
            return new File(fullPath).exists();
        }
    }

    /**
     * True only when the item exists and both its resource path and main file name are non-empty;
     * nothing is checked on disk.
     */
    public static boolean hasPathAndName(WatermarkItem item)
    {
        if(item == null)
        {
            return false;
        } else
        {
            String localPath = item.getResPath();
            String fileName = item.getMainFile();
            return !TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(fileName);
        }
    }

    /**
     * True only when the enable flag equals 1; a null item gives false.
     */
    public static boolean isPinned(WatermarkItem item)
    {
        return item == null ? false : item.getEnableFlag() == 1;
    }

    /**
     * True when the item's app version is at most the saved version code; a null item gives false.
     */
    public static boolean isWithinLimit(WatermarkItem item)
    {
        return item == null ? false : item.getAppv() <= AppVersionManager.getInstance().getSavedVersionCode();
    }

    public WatermarkUtils()
    {
    }
}
