// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. Opens a service by paying; here nothing is ever paid.
package com.pay.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The app's entry to the pay flow. Billing answers unpaid: a launch with a user answers on the
 * main thread with PAYRESULT_CANCEL and nothing paid, and a launch without one asks for a
 * sign-in. Only a test's own call to setResultForTest makes the next answer anything else.
 */
public class APPayOpenService {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static IAPPayOpenServiceCallBack delegate;
    private static APPayResponseInfo resultForTest;

    public static synchronized void SetDelegate(IAPPayOpenServiceCallBack callBack) {
        delegate = callBack;
    }

    public static void LaunchOpenServiceView(String userId, String userKey, String sessionId,
            String sessionType, String pf, String pfKey, String serviceCode, String serviceName,
            int resId, String remark) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userKey)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IAPPayOpenServiceCallBack callBack = getDelegate();
                    if (callBack != null) {
                        callBack.PayOpenServiceNeedLogin();
                    }
                }
            });
            return;
        }
        answerPayment();
    }

    /**
     * Ends a payment: unpaid, unless a test set the answer. The stand-in's pay screens call it
     * too.
     */
    public static void answerPayment() {
        APPayResponseInfo info;
        synchronized (APPayOpenService.class) {
            info = resultForTest;
            resultForTest = null;
        }
        if (info == null) {
            info = new APPayResponseInfo(APPayResponseInfo.PAYRESULT_CANCEL,
                    APPayResponseInfo.PAYSTATE_UNPAID, APPayResponseInfo.PROVIDESTATE_NONE, "未支付");
        }
        deliverResult(info);
    }

    /** Hands a result to the delegate on the main thread. */
    public static void deliverResult(final APPayResponseInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IAPPayOpenServiceCallBack callBack = getDelegate();
                if (callBack != null) {
                    callBack.PayOpenServiceCallBack(info);
                }
            }
        });
    }

    /** For a test only: the answer the next payment gives. Nothing in the app calls it. */
    public static synchronized void setResultForTest(APPayResponseInfo info) {
        resultForTest = info;
    }

    private static synchronized IAPPayOpenServiceCallBack getDelegate() {
        return delegate;
    }
}
