package com.tencent.zebra.logic.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the minute tick and changes of time, time zone and date, and has the worker refresh
 * the date, time and lunar values of the watermark.
 */
class TimeChangeReceiver extends BroadcastReceiver
{

    TimeChangeReceiver(AppServices appservices)
    {
        super();
        owner = appservices;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Every broadcast received triggers the same refresh, whatever its action.
        owner.requestDateRefresh();
    }

    final AppServices owner;
}
