package com.android.camera;

import android.view.animation.Animation;

/**
 * Hides the overlay when the animation ends; 4 is View.INVISIBLE, so the view keeps its space in
 * the layout.
 */
class AnimationHideListener implements Animation.AnimationListener
{
  final ActivityBase base;

  AnimationHideListener(ActivityBase activityBase)
  {
    this.base = activityBase;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.base.overlayView.setVisibility(4);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
