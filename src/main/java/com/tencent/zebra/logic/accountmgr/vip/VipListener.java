/*
 * Two no-argument callbacks, one for success and one for failure.
 */
package com.tencent.zebra.logic.accountmgr.vip;

public interface VipListener {
    void onSuccess();
    void onFailure();
}
