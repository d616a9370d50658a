// Stand-in for the map location SDK (com.tencent.map.lbsapi.api), which no registry serves: written
// for this project from its callers. Its registration check always refuses: there is no key for it. It hands
// the work to Android's LocationManager, so that a fix set on the device reaches the listener.
package com.tencent.map.lbsapi.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * One listener at a time: requestLocationUpdate listens to every enabled provider of the device,
 * on the looper of the calling thread, hands the newest last-known fix over at once, and every
 * later fix as it comes. The city is looked up with Android's Geocoder where the device has one.
 */
public class SOSOMapLBSApi {

    private static final SOSOMapLBSApi instance = new SOSOMapLBSApi();

    private LocationManager locationManager;
    private Forwarder forwarder;

    private SOSOMapLBSApi() {
    }

    public static SOSOMapLBSApi getInstance() {
        return instance;
    }

    /** The SDK's registration check: it refuses, whatever name and code it is given. */
    public boolean verifyRegCode(String name, String regCode) {
        return false;
    }

    /**
     * Starts handing fixes to listener; false when the device has no enabled provider, or the app
     * may not read the location.
     */
    public synchronized boolean requestLocationUpdate(Context context, SOSOMapLBSApiListener listener) {
        if (context == null || listener == null) {
            return false;
        }
        removeLocationUpdate();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Forwarder f = new Forwarder(context, listener);
        Location newest = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, listener.reqDelay * 1000L, 0f, f, looper);
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (providers.isEmpty()) {
                return false;
            }
        } catch (SecurityException e) {
            manager.removeUpdates(f);
            return false;
        }
        locationManager = manager;
        forwarder = f;
        if (newest != null) {
            final Location first = newest;
            final Forwarder target = f;
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    target.onLocationChanged(first);
                }
            });
        }
        return true;
    }

    public synchronized void removeLocationUpdate() {
        if (locationManager != null && forwarder != null) {
            forwarder.stopped = true;
            locationManager.removeUpdates(forwarder);
        }
        locationManager = null;
        forwarder = null;
    }

    /** Turns the device's fixes into results for one listener. */
    private static final class Forwarder implements LocationListener {

        private final Context context;
        private final SOSOMapLBSApiListener listener;
        volatile boolean stopped;

        Forwarder(Context context, SOSOMapLBSApiListener listener) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped || location == null) {
                return;
            }
            SOSOMapLBSApiResult result = new SOSOMapLBSApiResult();
            result.latitude = location.getLatitude();
            result.longitude = location.getLongitude();
            result.altitude = location.hasAltitude() ? location.getAltitude() : 0;
            result.accuracy = location.hasAccuracy() ? location.getAccuracy() : 0;
            if (listener.reqGeoType != 0) {
                result.city = cityOf(location);
            }
            listener.onLocationUpdate(result);
        }

        private String cityOf(Location location) {
            if (!Geocoder.isPresent()) {
                return null;
            }
            try {
                List<Address> found = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                return found == null || found.isEmpty() ? null : found.get(0).getLocality();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
