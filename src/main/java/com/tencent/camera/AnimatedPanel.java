/*
 * Interface for a panel whose content view can be slid and whose layout can be reset.
 */
package com.tencent.camera;

import android.view.View;

public abstract interface AnimatedPanel
{
  public abstract View getContentView();

  public abstract View getHiddenView();

  public abstract void resetLayout();
}
