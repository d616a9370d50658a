package com.tencent.zebra.util.mail;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil
{
    /**
     * Writes the given files into a zip archive.
     * 
     * @param src
     *            paths of the files to zip
     * @param fos
     *            stream the archive is written to
     */
    public static void zipFiles(String[] src, FileOutputStream fos) throws IOException
    {
        // Closing zos also closes the buffer and the given stream, so the caller must not reuse
        // it.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        int iCount = 0;
        byte data[] = new byte[2048];
        
        for (int i = 0; i < src.length; i++)
        {
            fis = new FileInputStream(src[i]);
            bis = new BufferedInputStream(fis, 2048);
            // Entries take the part after the last slash. Two sources with the same base name make
            // putNextEntry throw ZipException.
            zos.putNextEntry(new ZipEntry(src[i].substring(src[i].lastIndexOf("/") + 1)));
            
            while ((iCount = bis.read(data, 0, 2048)) != -1)
            {
                zos.write(data, 0, iCount);
            }
            
            bis.close();
        }
        
        zos.close();
    }
    
    /**
     * Writes the given files into a zip archive.
     * 
     * @param src
     *            paths of the files to zip
     * @param des
     *            path of the zip file to create
     */
    public static void zipFiles(String[] src, String des) throws IOException
    {
        // Creates the file at des, or truncates it if it exists.
        zipFiles(src, new FileOutputStream(des));
    }
}
