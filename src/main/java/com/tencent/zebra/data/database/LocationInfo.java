package com.tencent.zebra.data.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found around one position (a nearby or keyword POI answer), with the position that
 * was asked about and when it was asked. getList, getNearbyList and getLocationList all return the
 * same list.
 */
public class LocationInfo {
    private List<LocNameAndType> locations = new ArrayList<LocNameAndType>();
    private double latitude;
    private double longitude;
    private long queryTime;

    public void setLocNameAndTypes(List<LocNameAndType> locations) {
        // Keeps the caller's list itself, so later changes to it show here; null makes all three
        // getters return null.
        this.locations = locations;
    }

    public void setList(List<LocNameAndType> locations) {
        setLocNameAndTypes(locations);
    }

    public List<LocNameAndType> getList() {
        return locations;
    }

    public List<LocNameAndType> getNearbyList() {
        return locations;
    }

    public List<LocNameAndType> getLocationList() {
        return locations;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    /**
     * A new LocationInfo with the position and time of source and its own list holding the same
     * entries, so reordering the copy leaves source as it was.
     */
    public LocationInfo copy(LocationInfo source) {
        LocationInfo result = new LocationInfo();
        // With a null source list the copy keeps its own new empty list.
        if (source.locations != null) {
            // Entries are shared, so a change inside one entry shows in both.
            result.locations = new ArrayList<LocNameAndType>(source.locations);
        }
        result.latitude = source.latitude;
        result.longitude = source.longitude;
        result.queryTime = source.queryTime;
        return result;
    }
}
