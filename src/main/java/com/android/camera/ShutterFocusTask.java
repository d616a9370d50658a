/*
 * Runnable that passes the pressed flag captured at construction to the shutter button's
 * callShutterButtonFocus.
 */
package com.android.camera;

class ShutterFocusTask implements Runnable
{
  final ShutterButton button;
  final boolean focus;

  ShutterFocusTask(ShutterButton shutterButton, boolean pressed)
  {
    this.button = shutterButton;
    this.focus = pressed;
  }

  @Override
  public void run()
  {
    this.button.callShutterButtonFocus(this.focus);
  }
}
