/*
 * Background thread, started in its constructor, that writes captured JPEG data to storage for a
 * PhotoModule. enqueue copies its arguments into a SavePayload and appends it to a list guarded by
 * the object's monitor. run takes the oldest payload, saves it outside the lock, posts its
 * callback on the module's handler, then removes it, so a payload stays counted until fully saved.
 * waitUntilEmpty blocks until the list drains, and finish drains it, sets the stop flag and joins
 * the thread.
 */
package com.android.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;

import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.common_sdk.BitmapUtils;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

class ImageSaver extends Thread
{
  /**
   * Posted on the module's handler once the queue is next found empty, then cleared so it runs
   * only once.
   */
  private Runnable pendingCallback;
  final PhotoModule module;

  private boolean stopRequested;
  private ArrayList<SavePayload> requests = new ArrayList();

  public ImageSaver(PhotoModule photoModule)
  {
    this.module = photoModule;
    start();
  }

  public void enqueue(byte[] jpegData, Bitmap thumbnail, Uri uri, String title, Location location, int width, int height, int orientation, Runnable runnable)
  {
    SavePayload payload = new SavePayload();
    payload.thumbnail = thumbnail;
    payload.jpeg = jpegData;
    payload.uri = uri;
    payload.title = title;
    // The location is copied, so later changes by the caller do not reach the queued payload.
    payload.location = location != null ? new Location(location) : null;
    payload.width = width;
    payload.height = height;
    payload.orientation = orientation;
    payload.callback = runnable;
    synchronized (this)
    {
      // at most six pending requests; the caller blocks until one is done
      while (this.requests.size() >= 6)
        try
        {
          wait();
        }
        catch (InterruptedException e)
        {
        }
      this.requests.add(payload);
      notifyAll();
    }
  }

  @Override
  public void run()
  {
    while (true)
    {
      SavePayload payload;
      synchronized (this)
      {
        // An empty queue wakes waiters such as waitUntilEmpty and finish before the stop flag is
        // checked, so a stop request is only honoured once every payload has been saved.
        if (this.requests.isEmpty())
        {
          if (this.pendingCallback != null)
          {
            this.module.handler.post(this.pendingCallback);
            this.pendingCallback = null;
          }
          notifyAll();
          if (this.stopRequested)
            return;
          try
          {
            wait();
          }
          catch (InterruptedException e)
          {
          }
          continue;
        }
        // The payload is read but left in the list; it is removed only after saving, which keeps
        // waitUntilEmpty from returning while a save is still in progress.
        payload = this.requests.get(0);
      }
      saveImage(payload.jpeg, payload.thumbnail, payload.uri, payload.title, payload.location, payload.width, payload.height, payload.orientation);
      if (payload.callback != null)
        this.module.handler.post(payload.callback);
      synchronized (this)
      {
        this.requests.remove(0);
        notifyAll();
      }
    }
  }

  public void finish()
  {
    // Draining first means stopRequested is set only after all queued work is done; join then
    // waits for run to return.
    waitUntilEmpty();
    synchronized (this)
    {
      this.stopRequested = true;
      notifyAll();
    }
    try
    {
      join();
    }
    catch (InterruptedException e)
    {
    }
  }

  public void waitUntilEmpty()
  {
    synchronized (this)
    {
      while (!this.requests.isEmpty())
        try
        {
          wait();
        }
        catch (InterruptedException e)
        {
        }
    }
  }

  /**
   * Chooses the bitmap to store: a given thumbnail is resized to DisplayConfig's max size when a
   * ratio is set, or used as is otherwise. Without a thumbnail, a bitmap is built from the JPEG
   * only when a ratio is set and width or height differs from the max size. When no bitmap
   * results, message 32 is sent and nothing is written.
   */
  private void saveImage(byte[] jpegData, Bitmap thumbnail, Uri uri, String title, Location location, int width, int height, int orientation)
  {
    if (title == null)
      title = Util.createTitle(System.currentTimeMillis());
    Bitmap tempBitmap = null;
    if (thumbnail != null)
    {
      if (DisplayConfig.getInstance().getRatio() != 0.0F)
        tempBitmap = BitmapUtils.resizeBitmap(thumbnail, DisplayConfig.getInstance().getMaxImageWidth(), DisplayConfig.getInstance().getMaxImageHeight());
      else
        tempBitmap = thumbnail;
    }
    else if ((DisplayConfig.getInstance().getRatio() != 0.0F) && ((width != DisplayConfig.getInstance().getMaxImageWidth()) || (height != DisplayConfig.getInstance().getMaxImageHeight())))
    {
      thumbnail = BitmapUtils.makeFitBitmap(jpegData, orientation, PhoneProperty.instance().isUseSmallPicture());
      tempBitmap = BitmapUtils.resizeBitmap(thumbnail, DisplayConfig.getInstance().getMaxImageWidth(), DisplayConfig.getInstance().getMaxImageHeight());
    }
    if (tempBitmap == null)
    {
      this.module.handler.sendEmptyMessage(32);
      return;
    }
    String path = StorageUtil.generateFilePath(title);
    // Without a given uri, a new media record is created at the generated path, sized from the
    // thumbnail in use, else from the JPEG header decoded with inJustDecodeBounds, else 0x0 when
    // both are null.
    if (uri == null)
    {
      int w = 0;
      int h = 0;
      if (thumbnail != null)
      {
        w = thumbnail.getWidth();
        h = thumbnail.getHeight();
      }
      else if (jpegData != null)
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        w = options.outWidth;
        h = options.outHeight;
      }
      uri = StorageUtil.newImage(this.module.contentResolver, path, System.currentTimeMillis(), w, h);
    }
    if (tempBitmap != null)
      if (StorageUtil.updateImage(this.module.contentResolver, uri, path, location, orientation, null, tempBitmap, tempBitmap.getWidth(), tempBitmap.getHeight()))
      {
        Util.notifyNewPicture(this.module.activity, uri);
        // The module's lock guards lastSavedUri; any pending message 30 is removed before a new
        // one is sent, so only one is queued.
        synchronized (this.module)
        {
          this.module.lastSavedUri = uri;
          this.module.handler.removeMessages(30);
          this.module.handler.sendEmptyMessage(30);
        }
      }
      else
      {
        // When the update fails, the media record is deleted, and the file behind the uri is also
        // removed when its path resolves and exists; errors here are printed and ignored.
        StorageUtil.deleteImage(this.module.contentResolver, uri);
        try
        {
          String str = FileUtil.getAbsoluteImagePath(this.module.context, uri);
          if (str != null)
          {
            File file = new File(str);
            if (file.exists())
              file.delete();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
  }
}
