/*
 * Callback for progress updates and completion of a progress run.
 */
package com.tencent.camera;

public abstract interface ProgressCallback
{
  public abstract void onFinished();

  public abstract void onProgress(int paramInt1, int paramInt2);
}
