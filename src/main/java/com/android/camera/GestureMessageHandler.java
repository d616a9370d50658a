/*
 * Delivers delayed long-press events for PreviewGestures; any message code other than 1 is
 * ignored.
 */
package com.android.camera;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

class GestureMessageHandler extends Handler {
    final PreviewGestures gestures;

    GestureMessageHandler(PreviewGestures previewGestures) {
        this.gestures = previewGestures;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 1 carries the MotionEvent in obj. The triggered flag is set whether or not a
            // listener is registered.
            case 1:
                if (this.gestures.longPressListener != null) {
                    this.gestures.longPressListener.onLongPress((MotionEvent) message.obj);
                }
                this.gestures.longPressTriggered = true;
                return;
            default:
                return;
        }
    }
}
