/*
 * Downloads one URL by HTTP GET into a named file under a directory when run, on whatever thread
 * calls run. Every outcome goes to the DownloadCallback: HTTP status and storage problems through
 * onFailure, thrown exceptions through onErrorWithCode with code -1, and close errors through
 * onError. With progress tracking on, the entity's content length is first checked against free SD
 * card space, then each read chunk updates a running byte count that is reported as a percentage.
 */
package com.tencent.zebra.util.http;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.zebra.foundation.exception.HttpStatusException;
import com.tencent.zebra.foundation.exception.PathConflictException;
import com.tencent.zebra.foundation.exception.StorageFullException;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileDownloadTask extends HttpTask
{  
  private String url;

  private String dirPath;
  private String fileName;

  private DownloadCallback listener;

  /**
   * contentLength is set from the response entity only when trackProgress is on; downloadedBytes
   * only grows inside run and is not reset there.
   */
  private long contentLength;
  private long downloadedBytes;

  /**
   * When false, onProgress is called only once, with 100, after the copy finishes.
   */
  private boolean trackProgress;

  public FileDownloadTask(String url, String path, String fileName, DownloadCallback callback, boolean enableProgressCallback)
  {
    this.url = url;
    this.dirPath = path;
    this.fileName = fileName;
    this.listener = callback;
    this.trackProgress = enableProgressCallback;
  }

  public void run()
  {
    InputStream is = null;
    FileOutputStream fos = null;
    int status = -1;
    // Invalid input returns silently, without calling the listener.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName))
      return;

    // Only URLs beginning with "http" go on, which also admits "https".
    if (!url.startsWith("http"))
      return;

    // A missing directory is created; a path that exists as a regular file is reported as
    // PathConflictException.
    File parentFile = new File(dirPath);
    if (!parentFile.exists())
      parentFile.mkdirs();
    else if (parentFile.isFile() && listener != null)
    {
      listener.onFailure(new PathConflictException("Destination folder has same file exists, path = " + 
        parentFile.getAbsolutePath()));

      return;
    }

    File file = new File(dirPath + File.separator + fileName);

    HttpClient client = null;
    try {
      // Any existing file of that name is replaced by a new empty one before the request, so it
      // stays empty if the request later fails.
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();

      client = new DefaultHttpClient();
      HttpParams paramsConn = client.getParams();
      // Connect and read timeouts are 300000 ms, which is five minutes.
      HttpConnectionParams.setConnectionTimeout(paramsConn, 300000);
      HttpConnectionParams.setSoTimeout(paramsConn, 300000);
      HttpConnectionParams.setSocketBufferSize(paramsConn, 2048);

      HttpGet httpGet = new HttpGet(url);

      // The device model is sent in a custom "dm" header.
      httpGet.setHeader("dm", Build.MODEL);

      HttpResponse response = client.execute(httpGet);
      status = response.getStatusLine().getStatusCode();

      HttpEntity entity = response.getEntity();
      if ((entity == null) || (status != 200))
      {
        if (listener != null)
        {
          listener.onFailure(new HttpStatusException("http status got exception. code = " + status));
        }

        return;
      }

      if (trackProgress)
      {
        contentLength = entity.getContentLength();
        if (!StorageUtil.isSdCardStorageEnough(contentLength))
        {
          if (listener != null)
          {
            listener.onFailure(new StorageFullException("sdcard full when try to download file = " + 
              url + ", filesize = " + contentLength));
          }

          return;
        }
      }

      is = entity.getContent();
      byte[] buf = new byte[8192];
      fos = new FileOutputStream(file);

      int ch = -1;
      while ((ch = is.read(buf)) != -1)
      {
        fos.write(buf, 0, ch);

        if (trackProgress)
        {
          if (ch <= 0)
            continue;
          downloadedBytes += ch;
          if (listener == null)
            continue;
          // Multiplying by 100L before dividing keeps the percentage exact in long arithmetic:
          // 4096 of 16384 bytes gives 409600 / 16384 = 25.
          listener.onProgress((int)(100L * downloadedBytes / contentLength));
        }
      }

      fos.flush();

      if (listener != null)
      {
        // A final 100 is sent even without tracking, just before onComplete.
        listener.onProgress(100);
        listener.onComplete(file);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();

      if (listener != null)
      {
        // The code here is always -1, whatever status was received.
        listener.onErrorWithCode(e, -1);
      }
    }
    finally {
      // This finally block also runs after the early returns above; an IOException while closing
      // is reported through onError.
      try {
        if (fos != null)
        {
          fos.close();
        }

        if (is != null)
        {
          is.close();
        }

        if (client != null)
          client.getConnectionManager().shutdown(); 
      }
      catch (IOException ie) { 
        ie.printStackTrace();

        if (listener != null)
        {
          listener.onError(ie);
        }
      }
    }
  }
}
