// Stand-in for the app-store self-update SDK (com.tencent.tmassistantsdk.selfUpdateSDK), which no
// registry serves: written for this project from its callers. The outcome of an update check.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {

    public static final int STATUS_NO_UPDATE = 0;

    public final int status;

    public TMSelfUpdateSDKUpdateInfo(int status) {
        this.status = status;
    }
}
