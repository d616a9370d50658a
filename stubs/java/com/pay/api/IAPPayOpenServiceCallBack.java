// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. How a pay flow answers the app.
package com.pay.api;

public interface IAPPayOpenServiceCallBack {

    /** The flow ended; info says whether anything was paid. */
    void PayOpenServiceCallBack(APPayResponseInfo info);

    /** The flow needs a signed-in user first. */
    void PayOpenServiceNeedLogin();
}
