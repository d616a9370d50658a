// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. The basic profile of a signed-in account.
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {

    public long _uin;
    public byte[] _nick = new byte[0];

    public WloginSimpleInfo() {
    }
}
