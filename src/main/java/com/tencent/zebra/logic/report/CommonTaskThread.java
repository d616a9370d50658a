/*
 * One shared background `HandlerThread`, created and started when the class loads, that runs
 * posted Runnables one at a time in queue order on its looper. Its `Handler` is built lazily on
 * the first post, under the instance lock.
 */
package com.tencent.zebra.logic.report;

import android.os.Handler;
import android.os.HandlerThread;

public class CommonTaskThread extends HandlerThread
{
  private static CommonTaskThread thread = new CommonTaskThread("CommonTaskThread");
  private Handler handler;

  public CommonTaskThread(String name)
  {
    // Priority 10 is Android's background thread priority, below the default of 0.
    super(name, 10);
    // Starting here gives `getLooper()` in `post` a live thread to wait on; each new instance
    // starts its own thread.
    start();
  }

  public static CommonTaskThread getInstance()
  {
    return thread;
  }

  public synchronized void post(Runnable runnable)
  {
    // `synchronized` ensures concurrent first posts build only one `Handler`; `getLooper()` blocks
    // until the thread's looper exists.
    if (this.handler == null)
      this.handler = new Handler(getLooper());
    this.handler.post(runnable);
  }

  public synchronized void postDelay(Runnable runnable, long delayMillis)
  {
    if (this.handler == null)
      this.handler = new Handler(getLooper());
    this.handler.postDelayed(runnable, delayMillis);
  }
}
