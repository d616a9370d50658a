/*
 * Handler that dispatches jobs for a CameraJobThread by message code, running each on the looper
 * of the thread that created it, one message at a time. Codes 10 to 13 handle captured JPEG data
 * and saving, 20 to 22 bitmap, preview-frame and face work, and 40 to 50 other tasks such as
 * recent photo loading, file deletion and database reload. Unknown codes are ignored.
 */
package com.android.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tencent.zebra.foundation.exception.SdCardFullException;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.ExifUtil;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.RqdUtils;

import java.io.IOException;

class PhotoSaveHandler extends Handler
{
  final CameraJobThread jobThread;

  PhotoSaveHandler(CameraJobThread thread)
  {
    this.jobThread = thread;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 10:
      // The path returned by getSrcExif is stored on the job module and copied into the static
      // ExifUtil.picPath before setSpecifiedExifInfo is called.
      this.jobThread.jobModule.picPath = ExifUtil.getSrcExif((byte[]) msg.obj, this.jobThread.jobModule.context);
      ExifUtil.picPath = this.jobThread.jobModule.picPath;
      ExifUtil.setSpecifiedExifInfo(this.jobThread.jobModule.context, false);
      break;
    case 11:
      this.jobThread.saveJpegData(msg.arg1, (byte[]) msg.obj, DateUtils.getDateTitle());
      break;
    case 12:
      // Both save codes first call block() on the watermark manager's readiness object, and this
      // handler's queue does not advance until it returns.
      WatermarkManager.getInstance().getWatermarksReady().block();
      this.jobThread.saveImageAndNotify();
      break;
    case 13:
      WatermarkManager.getInstance().getWatermarksReady().block();
      this.jobThread.saveImageSync();
      break;
    case 20:
      this.jobThread.processBitmapMessage(msg);
      break;
    case 21:
      // Preview frames are dropped unless frameProcessingEnabled is set on the job module.
      if (this.jobThread.jobModule.frameProcessingEnabled)
      {
        this.jobThread.processPreviewFrame(msg);
      }
      break;
    case 22:
      this.jobThread.analyzeFaces(msg);
      break;
    case 40:
      this.jobThread.loadRecentPhoto();
      break;
    case 41:
      this.jobThread.jobModule.context.deleteFile((String) msg.obj);
      break;
    case 43:
      this.jobThread.addLauncherShortcut();
      break;
    case 44:
      RqdUtils.init(this.jobThread.jobModule.context);
      break;
    case 45:
      // Any exception from this save is swallowed; code 47 below catches only IOException and
      // SdCardFullException, so other exceptions from it propagate.
      try
      {
        BitmapUtils.saveOriFilterOrBeautyBmp((Bitmap)msg.obj, false);
      }
      catch (IOException | SdCardFullException e)
      {
      }
      catch (Exception e)
      {
      }
      break;
    case 46:
    {
      Uri oriUri = (Uri)msg.obj;
      // The path is resolved and handed to onFilterResult before deleteContent is called on the
      // same uri.
      String oriImagePathName = FileUtil.getAbsoluteImagePath(this.jobThread.jobModule.context, oriUri);
      this.jobThread.jobModule.onFilterResult(oriImagePathName);
      BitmapUtils.deleteContent(this.jobThread.jobModule.context, oriUri);
      break;
    }
    case 47:
      try
      {
        BitmapUtils.saveMidFilterOrBeautyBmp((Bitmap)msg.obj, false);
      }
      catch (IOException | SdCardFullException e)
      {
      }
      break;
    case 48:
      this.jobThread.jobModule.onJobFinished();
      break;
    case 50:
      this.jobThread.reloadDatabaseItems();
      break;
    default:
      break;
    }
  }
}
