/*
 * Sets the layout held by the given timer task to half opacity (alpha 0.5) each time it runs.
 */
package com.tencent.zebra.watermark;

class AlphaFadeRunnable implements Runnable
{
    final WatermarkTouchTimerTask target;

    AlphaFadeRunnable(WatermarkTouchTimerTask task)
    {
        target = task;
    }

    @Override
    public void run()
    {
        target.layout.setAlpha(0.5F);
    }
}
