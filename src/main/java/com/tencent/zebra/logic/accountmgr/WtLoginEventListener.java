/*
 * Receives the login SDK's callbacks for AccountManager's requests and turns each result code into
 * a loginState value and a manager call. Code 0 sets state 4097 and runs onLoginSuccess. In the
 * password and picture-check callbacks, code 2 fetches the picture and its pic_reason prompt, sets
 * state 4098 and calls notifyPictureRequest. Other codes set state 4098 and report a failure. Only
 * the password and password-less callbacks clear loggedIn, which ends a pending auto-login.
 */
package com.tencent.zebra.logic.accountmgr;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

class WtLoginEventListener extends WtloginListener {
    final AccountManager loginManager;

    WtLoginEventListener(AccountManager mgr) {
        loginManager = mgr;
    }

    @Override
    public void OnGetStWithPasswd(String userName, long uin, int cmdAid, long subAid,
                                  String tgtgtKey, WUserSigInfo sigInfo, int errorCode, ErrMsg errMsg) {
        if (errorCode == 2) {

            // When the helper has no picture this returns early, leaving loginState and loggedIn
            // unchanged and notifying no listener.
            byte pictureData[] = AccountManager.loginHelper.GetPictureData(userName);
            if (null == pictureData) {
                return;
            }
            String s = AccountManager.parsePictureReason(userName, AccountManager.loginHelper.GetPicturePrompt(userName));
            loginManager.loginState = 4098;
            loginManager.notifyPictureRequest(userName, s, pictureData);

        } else if (errorCode == 0) { //success
            loginManager.loginState = 4097;
            loginManager.onLoginSuccess(userName);
        } else {
            loginManager.loginState = 4098;
            // Any code other than 0 or 2 becomes listener code 1 with the SDK's own title and
            // message.
            loginManager.notifyLoginFailed(1, errMsg.getTitle(), errMsg.getMessage());
        }
        loginManager.loggedIn = false;
    }

    @Override
    public void OnGetStWithoutPasswd(String userName, long uin, long subAppId, int appId,
                                     long subAppIdMain, WUserSigInfo sigInfo, int errorCode, ErrMsg errMsg) {
        if (errorCode == 0) {
            WtloginHelper.GetUserSigInfoTicket(sigInfo, 0x80);
            loginManager.loginState = 4097;
            loginManager.onLoginSuccess(userName);

        } else if (errorCode == 15) {
            loginManager.loginState = 4098;
            // Code 15 is the only failure given listener code 0, with a fixed title and message
            // instead of the SDK's.
            loginManager.notifyLoginFailed(0, "密码过期", "请使用用户名和密码重新登陆");

        } else {
            loginManager.loginState = 4098;
            loginManager.notifyLoginFailed(1, errMsg.getTitle(), errMsg.getMessage());
        }
        loginManager.loggedIn = false;
    }

    @Override
    public void OnCheckPictureAndGetSt(String userName, byte[] pictureData, WUserSigInfo sigInfo,
                                       int errorCode, ErrMsg errMsg) {
        if (errorCode == 2) {
            byte pictureDataBuf[] = AccountManager.loginHelper.GetPictureData(userName);
            if (null != pictureDataBuf) {
                String reason = AccountManager.parsePictureReason(userName, AccountManager.loginHelper.GetPicturePrompt(userName));
                loginManager.loginState = 4098;
                loginManager.notifyPictureRequest(userName, reason, pictureDataBuf);
            }
        } else {
            // Failures here go to notifyLoginError, and loggedIn is not touched by this callback.
            loginManager.loginState = (errorCode == 0) ? 4097 : 4098;
            if (errorCode == 0) {
                loginManager.onLoginSuccess(userName);
            } else {
                loginManager.notifyLoginError(userName, errMsg.getTitle(), errMsg.getMessage());
            }
        }
    }

    @Override
    public void OnRefreshPictureData(String userName, WUserSigInfo sigInfo, byte[] pictureData, int errorCode, ErrMsg errMsg) {
        // Non-zero codes, or code 0 without picture data, are dropped with no state change and no
        // notification.
        if (errorCode == 0) {
            byte pictureDataBuf[] = AccountManager.loginHelper.GetPictureData(userName);
            if (null != pictureDataBuf) {
                String reason = AccountManager.parsePictureReason(userName, AccountManager.loginHelper.GetPicturePrompt(userName));
                loginManager.notifyPictureRefresh(reason, pictureDataBuf);
            }
        }
    }

}
