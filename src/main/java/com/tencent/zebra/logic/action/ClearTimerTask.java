/*
 * Timer task that, when fired, passes its AppServices owner and null to the static
 * onClearWatermarkView.
 */
package com.tencent.zebra.logic.action;

import java.util.TimerTask;

class ClearTimerTask extends TimerTask
{

    ClearTimerTask(AppServices appservices)
    {
        super();
        owner = appservices;
    }

    public void run()
    {
        AppServices.onClearWatermarkView(owner, null);
    }

    final AppServices owner;
}
