// Stand-in for the map location SDK (com.tencent.map.lbsapi.api), which no registry serves: written
// for this project from its callers. One fix.
package com.tencent.map.lbsapi.api;

public class SOSOMapLBSApiResult {

    /** Degrees. */
    public double latitude;
    public double longitude;
    /** Metres above sea level; 0 when the fix has none. */
    public double altitude;
    /** Radius in metres; 0 when the fix has none. */
    public double accuracy;
    /** The fix's city, when asked for and known; else null. */
    public String city;

    public SOSOMapLBSApiResult() {
    }
}
