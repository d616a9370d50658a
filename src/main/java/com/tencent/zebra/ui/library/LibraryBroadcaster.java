/*
 * Sends in-process broadcasts through LocalBroadcastManager; each Intent uses the caller's action
 * string and carries a sid, a sid with a progress value, or three counts.
 */
package com.tencent.zebra.ui.library;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class LibraryBroadcaster {

    private LocalBroadcastManager broadcastManager;

    public LibraryBroadcaster(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Receivers must read the progress value from the "process" extra.
     */
    public void sendProcessBroadcast(String s, String s1, int i) {
        Intent intent = new Intent(s);
        intent.putExtra("sid", s1);
        intent.putExtra("process", i);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * sendSidBroadcast and sendSessionEvent build identical intents; only the action string passed
     * in tells receivers apart.
     */
    public void sendSidBroadcast(String s, String s1) {
        Intent intent = new Intent(s);
        intent.putExtra("sid", s1);
        broadcastManager.sendBroadcast(intent);
    }

    public void sendSessionEvent(String s, String s1) {
        Intent intent = new Intent(s);
        intent.putExtra("sid", s1);
        broadcastManager.sendBroadcast(intent);
    }

    public void sendCountsBroadcast(String s, int i, int j, int k) {
        Intent intent = new Intent(s);
        intent.putExtra("success_count", i);
        intent.putExtra("failed_count", j);
        intent.putExtra("not_start_count", k);
        broadcastManager.sendBroadcast(intent);
    }
}
