/*
 * Wraps LocalBroadcastManager to announce font download events inside the app's own process. Every
 * event carries the font URL under extra_font_url and uses the caller's action string, so
 * receivers tell event kinds apart by action. Only the progress and pause events add a second
 * extra.
 */
package com.tencent.zebra.logic.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class FontDownloadBroadcaster {
    private LocalBroadcastManager mBcm;

    public FontDownloadBroadcaster(Context context) {
        mBcm = LocalBroadcastManager.getInstance(context);
    }

    /**
     * fileSize is sent under the key extra_font_increase, which is the key receivers must read to
     * get this value.
     */
    public void sendDownloadEvent(String actionName, String url, int fileSize) {                                // 发送下载中Action
        Intent intent = new Intent(actionName);
        intent.putExtra("extra_font_url", url);
        intent.putExtra("extra_font_increase", fileSize);
        mBcm.sendBroadcast(intent);
    }

    public void sendPauseEvent(String actionName, String url, boolean exception) {                               // 发送暂停Action
        Intent intent = new Intent(actionName);
        intent.putExtra("extra_font_url", url);
        intent.putExtra("extra_pause_by_exception", exception);
        mBcm.sendBroadcast(intent);
    }

    /**
     * sendUrlEvent, sendErrorEvent and sendStatusEvent build identical intents, so the action
     * passed in is the only thing that separates them.
     */
    public void sendUrlEvent(String actionName, String url) {                             // 发送只带链接的Action
        Intent intent = new Intent(actionName);
        intent.putExtra("extra_font_url", url);
        mBcm.sendBroadcast(intent);
    }

    public void sendErrorEvent(String actionName, String url) {                              // 发送下载出错Action
        Intent intent = new Intent(actionName);
        intent.putExtra("extra_font_url", url);
        mBcm.sendBroadcast(intent);
    }

    public void sendStatusEvent(String actionName, String url) {
        Intent intent = new Intent(actionName);
        intent.putExtra("extra_font_url", url);
        mBcm.sendBroadcast(intent);
    }
}
