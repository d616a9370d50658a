package com.tencent.zebra.logic.action;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background looper thread; its handler exists only once the looper is prepared.
 */
class WorkerThread extends HandlerThread
{
    Handler handler;
    final AppServices owner;
    /**
     * The last face status the handler applied; starts at -100, which no status has.
     */
    int active = -100;

    public WorkerThread(AppServices appservices, String s)
    {
        super(s);
        owner = appservices;
    }

    @Override
    protected void onLooperPrepared()
    {
        // Runs on this thread after start(), so handler stays null until then and callers must not
        // post to it earlier.
        handler = new ActionHandler(this);
    }
}
