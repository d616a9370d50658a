/*
 * Keeps the context and result handler for a plugin check. startCheck starts a PluginQueryThread,
 * which uses the context's PackageManager to scan apps and posts its result bundle to the handler.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class VipPayCenter
{
    String appId = "";
    Context context;
    Handler handler;
    private List<IntentProvider> listeners = new ArrayList<IntentProvider>();;
    String qua = "";
    String sessionKey = new String();
    String uin = "";

    public VipPayCenter(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    public void startCheck()
    {
        this.listeners.clear();

        PluginQueryThread pluginQueryThread = new PluginQueryThread(this);
        // Each call starts a fresh thread, and each thread posts exactly one message, so two calls
        // give two messages.
        pluginQueryThread.start();
    }
}
