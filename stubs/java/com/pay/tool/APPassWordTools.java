// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The ways a pay password check can come back.
package com.pay.tool;

public class APPassWordTools {

    /** How a password check was passed: through the safe-centre web page. */
    public enum passChannel {
        H5
    }
}
