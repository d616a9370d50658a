// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. The tickets of one signed-in account.
package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the tickets a sign-in gave, by ticket type, and the fast sign-in buffer a caller may hand
 * in. WtloginHelper fills it; WtloginHelper.GetUserSigInfoTicket reads one ticket back.
 */
public class WUserSigInfo {

    public byte[] _fastLoginBuf;

    final Map<Integer, Ticket> tickets = new HashMap<Integer, Ticket>();

    public WUserSigInfo() {
    }
}
