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
     * Starts at -100 and is left as a plain field; this class never changes it.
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
