package com.tencent.zebra.logic.accountmgr;

/**
 * onLoginFailed gets code 0 for an expired password and 1 for other login failures.
 */
public interface AccountListener {

    void onLoginFailed(int errorCode, String errorMsg, String additionalData);

    void onDataStringReceived(String message, String additionalData, String additional2);

    void onDataBytesReceived(String account, String prompt, byte[] pictureData);

    void onLoginSuccess(String account);

    void onImageReceived(String prompt, byte[] pictureData);
}
