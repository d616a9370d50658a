// Stand-in for the map location SDK (com.tencent.map.lbsapi.api), which no registry serves: written
// for this project from its callers. What the app hands to SOSOMapLBSApi to get its fixes.
package com.tencent.map.lbsapi.api;

/**
 * Receives each fix on the looper of the thread that asked for updates. reqGeoType other than 0
 * asks for the city of a fix too; reqDelay is the wanted time between fixes, in seconds.
 */
public abstract class SOSOMapLBSApiListener {

    final int reqType;
    final int reqGeoType;
    final int reqLevel;
    final int reqDelay;

    public SOSOMapLBSApiListener(int reqType, int reqGeoType, int reqLevel, int reqDelay) {
        this.reqType = reqType;
        this.reqGeoType = reqGeoType;
        this.reqLevel = reqLevel;
        this.reqDelay = reqDelay;
    }

    public abstract void onLocationUpdate(SOSOMapLBSApiResult result);
}
