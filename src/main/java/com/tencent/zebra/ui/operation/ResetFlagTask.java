/*
 * Runnable that VIPActivity posts with a delay to clear the static sRunning guard, letting the
 * flow start again.
 */
package com.tencent.zebra.ui.operation;

class ResetFlagTask implements Runnable {

        final QZoneOpenVIPActivity activity;
        ResetFlagTask(QZoneOpenVIPActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            QZoneOpenVIPActivity.sRunning = false;
        }
    }
