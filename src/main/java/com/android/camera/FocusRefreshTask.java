/*
 * Runnable that makes the given FocusOverlayManager redraw its focus indicator each time it runs.
 */
package com.android.camera;

class FocusRefreshTask implements Runnable
{
  final FocusOverlayManager manager;

  FocusRefreshTask(FocusOverlayManager focusManager)
  {
    this.manager = focusManager;
  }

  @Override
  public void run()
  {
    this.manager.updateFocusIndicator();
  }
}
