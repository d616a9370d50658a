/*
 * Runnable that keeps a SelfUpdateListener reference and does nothing when run.
 */
package com.android.camera;

class EmptyTask
  implements Runnable
{
  final SelfUpdateListener holder;

  EmptyTask(SelfUpdateListener listener)
  {
    this.holder = listener;
  }

  @Override
  public void run()
  {
  }
}
