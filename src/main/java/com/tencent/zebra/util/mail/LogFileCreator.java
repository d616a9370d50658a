package com.tencent.zebra.util.mail;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.zebra.util.QZLog;

import java.io.File;
import java.io.IOException;

public class LogFileCreator
{
    private final static String    TAG          = LogFileCreator.class.getSimpleName();
    
    /** Tencent folder on external storage */
    public final static String     TENCENT_DIR  = Environment.getExternalStorageDirectory()
                                                        + "/tencent/";
    
    /**
     * Zips the log files, on external storage when it is mounted.
     * 
     * @param fileName name of the zip file, with or without .zip; "log" when empty
     * @return path of the zip file, may be null
     */
    public static String zipLogs(Context context, String fileName)
    {
        // A null or empty name becomes "log". A trailing ".zip" is stripped so it is never
        // doubled, so "a.zip" becomes "a".
        if (TextUtils.isEmpty(fileName))
            fileName = "log";
        
        if (fileName.endsWith(".zip"))
            fileName = fileName.substring(0, fileName.length() - 4);
        
        String zipFileName = null;
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            zipFileName = TENCENT_DIR + fileName + ".zip";
            
            // Any earlier archive with the same name is deleted first.
            File oldZip = new File(zipFileName);
            if (oldZip.exists())
                oldZip.delete();
            
            
            
            // IO failures are ignored. This branch returns the path even when zipping failed or
            // there were no logs.
            try
            {
                String[] logFiles = listLogFiles();
                if(logFiles != null)
                {
                    ZipUtil.zipFiles(logFiles, zipFileName);
                }
            }
            catch (IOException e)
            {}
        }
        // no external storage: write into the app's files folder
        else
        {
            try
            {
                String[] logFiles = listLogFiles();
                if (logFiles != null)
                {
                    // Mode 0 is private and overwrites any existing file.
                    ZipUtil.zipFiles(logFiles, context.openFileOutput(fileName + ".zip", 0));
                    // Set only after zipping succeeds, so the result stays null on failure or when
                    // there are no logs.
                    zipFileName = context.getFilesDir().getPath() + "/" + fileName + ".zip";
                }
            }
            catch (IOException e)
            {}
        }
        
        return zipFileName;
    }
    
    /**
     * Lists the full paths of the files in the log folder.
     * 
     * @return the paths, or null when there are none
     */
    private static String[] listLogFiles()
    {
        // Returns null when the folder is missing, unreadable or empty. Names are replaced by full
        // paths in place.
        File logDir = new File(QZLog.LOG_DIR);
        String[] files = logDir.list();
        if (files == null)
            return null;
        int count = files.length;
        
        for (int i = 0; i < count; i++)
            files[i] = QZLog.LOG_DIR + "/" + files[i];
            
        return count <= 0 ? null : files;
    }
    
}
