/*
 * Timer task that forwards each firing of its timer to its owner's onTick method.
 */
package com.tencent.zebra.logic.action;

import java.util.TimerTask;

class TickTimerTask extends TimerTask
{

    TickTimerTask(AppServices appservices)
    {
        super();
        owner = appservices;
    }

    public void run()
    {
        owner.onTick();
    }

    final AppServices owner;
}
