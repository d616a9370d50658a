package com.tencent.zebra.logic.accountmgr;

/**
 * onError gets code 0 for an expired password and 1 for other login failures.
 */
public interface AccountListener {

    void onError(int errorCode, String errorMsg, String additionalData);

    void onLoginMessage(String message, String additionalData, String additional2);

    void onPictureRequired(String account, String prompt, byte[] pictureData);

    void onAccountChanged(String account);

    void onPictureRefreshed(String prompt, byte[] pictureData);
}
