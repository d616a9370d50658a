// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. One ticket of a sign-in.
package oicq.wlogin_sdk.request;

public class Ticket {

    public byte[] _sig;

    public Ticket(byte[] sig) {
        _sig = sig;
    }
}
