/*
 * A lazily created process-wide singleton that answers connectivity questions through
 * NetworkUtils, with the context given to setContext or, without one, the application context from
 * AppContextHolder.
 */
package com.tencent.component.common;

import android.content.Context;

import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.util.NetworkUtils;

/**
 * The network state for the upload component; NetworkUtils does the work.
 */
public class NetworkState {

    private static NetworkState instance;

    private Context context;

    /**
     * Synchronized so that two threads calling at once can't create two instances.
     */
    public static synchronized NetworkState g() {
        if (instance == null) {
            instance = new NetworkState();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context != null ? context : AppContextHolder.getAppContext();
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    /**
     * NetworkUtils' type: 1 wifi, 2 3G, 3 2G, 0 unknown or none.
     */
    public int getNetworkType() {
        // With no context from either source the type is reported as unknown, and NetworkUtils is
        // not called.
        Context c = getContext();
        return c == null ? NetworkUtils.NET_TYPE_UNKNOW : NetworkUtils.getNetworkType(c);
    }
}
