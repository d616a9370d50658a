// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The outcome of a pay flow.
package com.pay.api;

public class APPayResponseInfo {

    public static final int PAYRESULT_SUCC = 0;
    public static final int PAYRESULT_ERROR = -1;
    public static final int PAYRESULT_CANCEL = 2;

    public static final int PAYSTATE_PAYSUCC = 0;
    public static final int PAYSTATE_UNPAID = 1;

    public static final int PROVIDESTATE_SUCC = 0;
    public static final int PROVIDESTATE_NONE = -1;

    public int resultCode;
    public int payState;
    public int provideState;
    public String resultMsg;

    public APPayResponseInfo(int resultCode, int payState, int provideState, String resultMsg) {
        this.resultCode = resultCode;
        this.payState = payState;
        this.provideState = provideState;
        this.resultMsg = resultMsg;
    }
}
