// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The pay SDK's settings and the activity a pay flow starts from.
package com.pay;

import android.app.Activity;

import com.pay.api.APPayOpenService;

public class AndroidPay {

    private static final AndroidPay instance = new AndroidPay();

    public Activity fromActivity;

    boolean logEnable;
    String offerId;
    String env;
    String propUnit;

    private AndroidPay() {
    }

    public static AndroidPay singleton() {
        return instance;
    }

    public static void Initialize(Activity activity) {
        instance.fromActivity = activity;
    }

    public static void setLogEnable(boolean enable) {
        instance.logEnable = enable;
    }

    public static void setOfferId(String offerId) {
        instance.offerId = offerId;
    }

    public static void setEnv(String env) {
        instance.env = env;
    }

    public static void setPropUnit(String propUnit) {
        instance.propUnit = propUnit;
    }

    /** Ends the pay service: its delegate and settings are dropped. */
    public static void Destory() {
        APPayOpenService.SetDelegate(null);
        instance.offerId = null;
        instance.env = null;
        instance.propUnit = null;
    }
}
