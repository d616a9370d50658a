/*
 * Advances a round progress bar's animated value on this Handler's thread each time
 * ProgressTimerTask posts message 256, and ends the animation once the value passes the maximum.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler
{
  ProgressHandler(RoundProgressBar progressBar)
  {
    this.progressBar = progressBar;
  }
  final RoundProgressBar progressBar;
  public void handleMessage(Message msg)
  {
    if ((msg.what == 256) && (progressBar.mBCartoom))
    {
      progressBar.mCurFloatProcess += progressBar.mProcessRInterval;
      progressBar.setProgress((int)progressBar.mCurFloatProcess);
      // On finish it notifies the callback, restores the saved maximum and cancels the timer task;
      // clearing mBCartoom makes any late ticks do nothing.
      if (progressBar.mCurFloatProcess > progressBar.mMaxProgress)
      {
        if (progressBar.mCallback != null)
          progressBar.mCallback.onFinished();
        progressBar.mBCartoom = false;
        progressBar.mMaxProgress = progressBar.mSaveMax;
        if (progressBar.mTimerTask != null)
        {
          progressBar.mTimerTask.cancel();
          progressBar.mTimerTask = null;
        }
      }
    }
  }
}
