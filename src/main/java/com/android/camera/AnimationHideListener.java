package com.android.camera;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the overlay (INVISIBLE) when the animation ends, so the view keeps its space in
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
    this.base.overlayView.setVisibility(View.INVISIBLE);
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
