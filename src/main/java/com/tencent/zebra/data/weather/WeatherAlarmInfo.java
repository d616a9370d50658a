/*
 * Plain holder for one weather alarm, filled field by field from a server AlarmInfo when a weather
 * reply is parsed, with relieveTime stored as remissionTime.
 */
package com.tencent.zebra.data.weather;

public class WeatherAlarmInfo {
    public String signalType;
    public String signalLevel;
    public int issueTime;
    public int remissionTime;
    public String issueContent;
    public long   stationId;
    public String stationName;
    public float lon;
    public float lat;
    public int signalTypeInt;
    public int signalLevelInt;

    /**
     * Lists every field for logging; string fields are quoted, and a null one prints as null.
     */
    @Override
    public String toString() {
        return "WeatherAlarmInfo{" +
                "stationId=" + stationId +
                ", stationName='" + stationName + '\'' +
                ", signalType='" + signalType + '\'' +
                ", signalLevel='" + signalLevel + '\'' +
                ", issueTime=" + issueTime +
                ", remissionTime=" + remissionTime +
                ", issueContent='" + issueContent + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", signalTypeInt=" + signalTypeInt +
                ", signalLevelInt=" + signalLevelInt +
                '}';
    }
}
