package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiListener;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.zebra.data.weather.PoiGetTask;
import com.tencent.zebra.data.weather.PoiSearchTask;

/**
 * Receives the map SDK's fixes for SosoMapLocation: keeps the newest position, and once a fix is
 * there asks for the nearby places and the weather, unless they have already arrived. Later
 * refreshes go through LocationInfoManager.
 */
class LocationListener2 extends SOSOMapLBSApiListener {
	final SosoMapLocation owner;
	/**
	 * Each request goes out at most once per listener, even when more fixes arrive before its
	 * answer sets hasLocation or hasWeather.
	 */
	private boolean placesRequested;
	private boolean weatherRequested;

	LocationListener2(SosoMapLocation sosomaplocation, int reqType, int reqGeoType,
			int reqLevel, int reqDelay) {
		super(reqType, reqGeoType, reqLevel, reqDelay);
		owner = sosomaplocation;
	}

	@Override
	public void onLocationUpdate(SOSOMapLBSApiResult result) {
		// A null result leaves the last stored fix as it is.
		if (result == null)
			return;
		owner.latitude = result.latitude;
		owner.longitude = result.longitude;
		owner.altitude = result.altitude;
		owner.accuracy = result.accuracy;
		// a fix without a city keeps the last known one
		if (!TextUtils.isEmpty(result.city))
			owner.city = result.city;
		Context context = owner.mContext;
		// Without a context the position is still stored, but nothing is requested. The flags stay
		// false, so a later fix can still send the requests.
		if (context == null)
			return;
		// the tasks read the position just stored and run on their own threads
		if (!owner.hasLocation && !placesRequested && owner.mLocationReqCallback != null) {
			placesRequested = true;
			new PoiSearchTask(context, owner.mLocationReqCallback, null);
		}
		if (!owner.hasWeather && !weatherRequested && owner.mWeatherReqCallback != null) {
			weatherRequested = true;
			new PoiGetTask(context, owner.mWeatherReqCallback);
		}
	}
}
