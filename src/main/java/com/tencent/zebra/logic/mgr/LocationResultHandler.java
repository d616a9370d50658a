/*
 * Receives nearby-place search results for a LocationInfoManager and decides which place becomes
 * its current location. onDataLoaded reports success, stores the result with a query time, applies
 * several distance rules based on 1500 m to keep or replace the current location, then notifies
 * the main and callback handlers and the UI. onProgress reports the status and, if the last update
 * is unknown or under two hours old, picks a recent place within 1500 m or else clears the current
 * location, then forwards the progress. It reads and writes the owner's fields directly, so they
 * are state shared with the manager.
 */
package com.tencent.zebra.logic.mgr;

import android.os.Message;

import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.mgr.listener.LocalDataListener;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.report.store.ReportManager;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.Util;

class LocationResultHandler implements LocalDataListener {

    final LocationInfoManager owner;

    LocationResultHandler(LocationInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded(LocationInfo data) {
        if (data != null) {
            if (owner.poiSearchTicket != null) {
                ReportManager.getInstance().fillCommonFields(owner.poiSearchTicket, 0);
            }

            try {
                ReportInfo reportInfo = ReportInfo.create(10, 34);
                reportInfo.setRet(0);
                DataReport.getInstance().report(reportInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no earlier result and no saved chosen place (name and type both null), the
            // first nearby entry seeds the current location through setCurrentLocation.
            if (owner.nearbyList == null) {
                LocNameAndType loc = DataPrefs.getLastChosenLocation();
                // getNearbyList is checked for null here, like the checks
                // further down.
                if (loc.name == null && loc.type == null) {
                    if (data.getNearbyList() != null && data.getNearbyList().size() != 0) {
                        LocNameAndType info = data.getNearbyList().get(0);
                        owner.setCurrentLocation(info);
                    }
                }
            }

            int size = owner.recentLocations.size();
            boolean recent = false;

            // While the owner's search flag is set, recent-place matching is skipped.
            if (!owner.searchFlag.get()) {
                for (int i = 0; i < size; ++i) {
                    LocNameAndType info = owner.recentLocations.get(i);
                    if (info != null) {
                        double longitude = 0.0;
                        double latitude = 0.0;
                        // Distances are measured from the previous result's position if there is
                        // one, otherwise from the last location saved in DataPrefs.
                        if (owner.nearbyList != null) {
                            longitude = owner.nearbyList.getLongitude();
                            latitude = owner.nearbyList.getLatitude();
                        } else {
                            double[] loc = DataPrefs.getLastLocation();
                            longitude = loc[0];
                            latitude = loc[1];
                        }
                        float distance = Util.calculateDistance(longitude, latitude,
                                info.longitude,
                                info.latitude);
                        // A match only sets recent; it leaves the current location as it was, e.g.
                        // a recent place 1200 m away keeps it unchanged.
                        if (distance <= 1500.0f) {
                            recent = true;
                            break;
                        }
                    }
                }

                if (!recent && data.getNearbyList() != null && data.getNearbyList().size() > 0) {
                    owner.currentLocation = data.getNearbyList().get(0);
                }
            }

            // With the search flag set, recent stays false, so the first nearby entry is always
            // taken here when the list is non-empty.
            if (!recent) {
                if (data.getNearbyList() != null && data.getNearbyList().size() > 0) {
                    owner.currentLocation = data.getNearbyList().get(0);
                }
            }

            // The owner's result is replaced here, so the checks below use the new result's
            // coordinates.
            data.setQueryTime(System.currentTimeMillis());
            owner.nearbyList = data;

            if (owner.currentLocation != null) {
                float distance = Util.calculateDistance(owner.currentLocation.longitude,
                        owner.currentLocation.latitude,
                        owner.nearbyList.getLongitude(), owner.nearbyList.getLatitude());
                // A current location 1500 m or more from the new position, e.g. 2 km, is replaced
                // by the first nearby entry.
                if (distance >= 1500.0f) {
                    if (owner.nearbyList.getNearbyList() != null
                            && owner.nearbyList.getNearbyList().size() > 0) {
                        owner.currentLocation = owner.nearbyList.getNearbyList().get(0);
                    }
                }
            }

            // With a fixed location and still no current place, the first nearby entry is used.
            if (SosoMapLocation.getInstance().isFixedLoaction() && owner.currentLocation == null) {
                if (owner.nearbyList.getNearbyList() != null && owner.nearbyList.getNearbyList().size() > 0) {
                    owner.currentLocation = owner.nearbyList.getNearbyList().get(0);
                }
            }

            if (owner.mainHandler != null) {
                // Both handlers receive message 10005 when they are set.
                owner.mainHandler.sendEmptyMessage(10005);
            }
            if (owner.callbackHandler != null) {
                owner.callbackHandler.sendEmptyMessage(10005);
            }
            AppServices.getInstance().refreshLocationUi();
        }
    }

    @Override
    public void onProgress(int progress, int status) {
        try {
            ReportInfo reportInfo = ReportInfo.create(10, 34);
            reportInfo.setRet(status);
            DataReport.getInstance().report(reportInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 means no update time is saved; the window is 2*60*60*1000 = 7,200,000 ms, i.e. two
        // hours.
        long lastSaveTime = owner.getLastUpdateTime();
        boolean bRet = false;

        if (lastSaveTime == -1 || System.currentTimeMillis() - lastSaveTime <= 2 * 60 * 60 * 1000) {
            int size = owner.recentLocations.size();
            for (int i = 0; i < size; ++i) {
                LocNameAndType info = owner.recentLocations.get(i);
                if (info != null) {
                    double longitude = 0.0;
                    double latitude = 0.0;

                    if (owner.nearbyList != null) {
                        longitude = owner.nearbyList.getLongitude();
                        latitude = owner.nearbyList.getLatitude();
                    } else {
                        double[] loc = DataPrefs.getLastLocation();
                        longitude = loc[0];
                        latitude = loc[1];
                    }
                    float distance = Util.calculateDistance(longitude, latitude,
                            info.longitude,
                            info.latitude);
                    if (distance <= 1500.0f) {
                        bRet = true;
                        owner.currentLocation = info;
                        break;
                    }
                }
            }
        }
        // Outside the window, or with no recent place within 1500 m, the current location is
        // cleared.
        if (!bRet) {
            owner.currentLocation = null;
        }

        if (owner.mainHandler != null) {
            Message msg = owner.mainHandler
                    .obtainMessage(10013);
            // The progress value travels in arg1 of message 10013.
            msg.arg1 = progress;
            msg.sendToTarget();
        }
        if (owner.callbackHandler != null) {
            Message msg = owner.callbackHandler
                    .obtainMessage(10013);
            msg.arg1 = progress;
            msg.sendToTarget();
        }
    }
}
