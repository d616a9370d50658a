/*
 * Background thread, started by its constructor, that keeps one placeholder image record at a time
 * via StorageUtil. Each request stores its parameters and wakes the thread, which deletes the
 * previous record and creates a new one; requestQuit stops the loop and deletes the last record.
 */
package com.android.camera;

import android.content.ContentResolver;
import android.net.Uri;

import com.tencent.zebra.util.StorageUtil;

class ImageCreateThread extends Thread
{
  private boolean hasPending;
  private ContentResolver resolver;
  private int width;
  private int height;
  private long timeMillis;
  private Uri savedUri;
  private String fileName;
  private boolean quit;

  public ImageCreateThread()
  {
    start();
  }

  public synchronized void request(ContentResolver resolver, long timeMillis, int width, int height, int orientation)
  {
    // Net effect with the assignments below: at orientation 90 a 640x480 request is stored as
    // 480x640, while at 0 or 180 it stays 640x480.
    if (orientation % 180 == 0)
    {
      int tmp = height;
      height = width;
      width = tmp;
    }
    this.hasPending = true;
    this.resolver = resolver;
    this.timeMillis = timeMillis;
    this.width = height;
    this.height = width;
    notifyAll();
  }

  @Override
  public synchronized void run()
  {
    // run holds the lock throughout and only releases it inside wait, so request and requestQuit
    // block while an image is being deleted or created.
    while ((!this.quit))
    {
      if (!this.hasPending)
        try
        {
          wait();
        }
        catch (InterruptedException e)
        {
        }
      else
      {
        deleteImage();
        createImage();
        this.hasPending = false;
        notifyAll();
      }
    }
    deleteImage();
  }

  public synchronized void requestQuit()
  {
    this.quit = true;
    notifyAll();
  }

  private void createImage()
  {
    this.fileName = Util.createTitle(this.timeMillis);
    String path = StorageUtil.generateFilePath(this.fileName);
    this.savedUri = StorageUtil.newImage(this.resolver, path, this.timeMillis, this.width, this.height);
  }

  private void deleteImage()
  {
    if (this.savedUri != null)
    {
      StorageUtil.deleteImage(this.resolver, this.savedUri);
      this.savedUri = null;
    }
  }
}
