// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. The account that signed in last on this device.
package oicq.wlogin_sdk.request;

public class WloginLastLoginInfo {

    public String mAccount = "";

    public WloginLastLoginInfo(String account) {
        mAccount = account;
    }
}
