/*
 * Moves a panel's content view vertically by step, rescheduling through scheduleSlide(10) until it
 * passes targetY or sliding stops.
 */
package com.tencent.camera;

class SlideRunnable
  implements Runnable
{
  SlideRunnable(SlideController owner)
  {
    this.owner = owner;
  }

  final SlideController owner;
  int currentY;
  int direction;
  int step;
  int targetY;

  @Override
  public void run() {
    if (owner.isSliding) {

      currentY += step;
      // Multiplying by direction gives one test for both ways: with direction -1, passing means
      // currentY < targetY.
      if (currentY * direction > targetY * direction) {
        currentY = targetY;
        owner.isSliding = false;
        owner.animatedPanel.getContentView().setTranslationY(currentY);
      } else {
        owner.animatedPanel.getContentView().setTranslationY(currentY);
        owner.scheduleSlide(10);
      }
    }
  }
}
