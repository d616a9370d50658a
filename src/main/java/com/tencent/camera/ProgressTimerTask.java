/*
 * Timer task that posts message 256 to the progress bar's handler, moving each tick onto that
 * handler's thread.
 */
package com.tencent.camera;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
  ProgressTimerTask(RoundProgressBar progressBar)
  {
    this.progressBar = progressBar;
  }
  final RoundProgressBar progressBar;
  public void run()
  {
    progressBar.mHandler.obtainMessage(256).sendToTarget();
  }
}
