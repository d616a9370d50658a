/*
 * Runs on the thread of the looper it was created on and turns message codes into actions on the
 * VIP activity. 153 returns a VIP result and finishes, 1 clears the logging-in flag and reports
 * the status, 2 opens QQ binding, 3 shows the VIP prompt and 4 finishes. A fresh Intent is built
 * for every message, but only 153 fills it.
 */
package com.tencent.zebra.ui.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.zebra.logic.accountmgr.AccountObserver;

class VipMessageHandler extends Handler {

        final QZoneOpenVIPActivity activity;
        VipMessageHandler(QZoneOpenVIPActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Intent data = new Intent();
            switch (msg.what) {
                case 153:
                    // Both branches put identical extras, so arg1 does not change the result.
                    boolean hitCeiling = msg.arg1 > 0;
                    if(hitCeiling) {
                        data.putExtra("viplevel", 1);
                        data.putExtra("viptype", 1);
                        data.putExtra("cantreatuserasvip", true);
                        activity.setResult(Activity.RESULT_OK, data);
                    } else {
                        data.putExtra("viplevel", 1);
                        data.putExtra("viptype", 1);
                        data.putExtra("cantreatuserasvip", true);
                        activity.setResult(Activity.RESULT_OK, data);
                    }
                    activity.handleResultIntent(data);
                    activity.finish();
                    break;

                case 1:
                    // 重置登录中标志
                    AccountObserver.loggingIn.set(false);
                    activity.returnVipStatus();
                    break;

                case 2:
                   activity.openBindQQ();
                    break;

                case 3:
                    // not VIP: the prompt offers to open it (its buttons answer with message 4)
                    activity.loginHelper.showVipPrompt(activity.context);
                    break;

                case 4:
                    activity.finish();
                    break;

                default:
                    break;
            }
        }
    };
