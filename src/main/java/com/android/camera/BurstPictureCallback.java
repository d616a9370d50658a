/*
 * Camera picture callback that stamps mPostViewTime on the module with the current time. Non-empty
 * data is decoded as a bitmap with no size limit and recycled at once, so nothing of it is kept.
 */
package com.android.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.tencent.zebra.util.BitmapUtils;

final class BurstPictureCallback
  implements Camera.PictureCallback
{
  final PhotoModule module;

  BurstPictureCallback(PhotoModule photoModule)
  {
    this.module = photoModule;
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera)
  {
    this.module.mPostViewTime = System.currentTimeMillis();
    if ((data != null) && (data.length > 0))
    {
      Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromByteArray(data, Integer.MAX_VALUE, Integer.MAX_VALUE);
      if (bitmap != null)
        BitmapUtils.tryRecycle(bitmap);
    }
  }
}
