package com.tencent.zebra.watermark.parse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The worker thread WatermarkParser parses on. start() returns only once the parser's handler is
 * bound to this thread's looper, so requestParse can be called right after init.
 */
class ParseThread extends HandlerThread implements Handler.Callback {

    final WatermarkParser owner;

    ParseThread(WatermarkParser owner) {
        super("WatermarkParseThread");
        this.owner = owner;
    }

    @Override
    public synchronized void start() {
        // The looper is created on the new thread, so the handler can only be bound after the
        // thread is running.
        super.start();
        // getLooper() waits until the thread has prepared its looper.
        owner.handler = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.handleParse(msg);
        // Returning true consumes the message, so the handler's own handleMessage is never called.
        return true;
    }
}
