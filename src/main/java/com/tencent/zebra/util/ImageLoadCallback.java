/*
 * Receives the result of an image load for one card and item of an ItemAdapter and moves the UI
 * follow-up onto the main thread: a DownloadButtonTask on failure and a HideProgressTask on
 * success.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.os.Looper;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.opensource.loadimage.ImageLoadListener;

import java.io.File;

class ImageLoadCallback
  implements ImageLoadListener
{
  final ItemAdapter adapter;
  final CardViewHolder card;
  final ExtraConfig item;

  ImageLoadCallback(ItemAdapter paramItemAdapter, CardViewHolder paramCardViewHolder, ExtraConfig paramExtraConfig)
  {
    this.adapter = paramItemAdapter;
    this.card = paramCardViewHolder;
    this.item = paramExtraConfig;
  }

  @Override
  public void onFailed(Exception paramException)
  {
    // Posting through a main-looper Handler makes the view work run on the UI thread whichever
    // thread calls back.
    new Handler(Looper.getMainLooper()).post(new DownloadButtonTask(this, this));
  }

  @Override
  public void onLoaded(File paramFile)
  {
    new Handler(Looper.getMainLooper()).post(new HideProgressTask(this));
  }
}
