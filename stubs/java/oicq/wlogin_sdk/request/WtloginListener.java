// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. The callbacks WtloginHelper answers through.
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Receives the answers to WtloginHelper's requests on the main thread. errorCode 0 is success,
 * 2 asks for a picture check, 15 says the stored sign-in has expired; anything else is an error
 * described by errMsg.
 */
public abstract class WtloginListener {

    public void OnGetStWithPasswd(String userAccount, long uin, int sigMap, long subDstAppid,
                                  String passwd, WUserSigInfo sigInfo, int errorCode, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String userAccount, long uin, long srcAppid, int sigMap,
                                     long subDstAppid, WUserSigInfo sigInfo, int errorCode, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo sigInfo,
                                       int errorCode, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String userAccount, WUserSigInfo sigInfo, byte[] pictureData,
                                     int errorCode, ErrMsg errMsg) {
    }
}
