/*
 * Runnable whose run only calls updateFocusIndicator on the FocusOverlayManager passed at
 * construction.
 */
package com.android.camera;

class FocusUpdateTask implements Runnable
{
  final FocusOverlayManager manager;

  FocusUpdateTask(FocusOverlayManager focusManager)
  {
    this.manager = focusManager;
  }

  @Override
  public void run()
  {
    this.manager.updateFocusIndicator();
  }
}
