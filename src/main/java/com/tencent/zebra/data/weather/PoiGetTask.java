/*
 * Requests current weather and a five-day forecast for the device's last known coordinates and
 * turns the reply into a CityWeatherRecord for a RemoteDataListener. Constructing the object
 * starts the work. Coordinates are read once from SosoMapLocation, and the request is encoded as a
 * UniPacket. It is posted by an HttpRequestTask on a new thread, with this object as its
 * ResponseCallback. Success ends in onDataLoaded; each failure path instead calls onProgress with
 * a pair of codes.
 */
package com.tencent.zebra.data.weather;

import QualaLio.stReqHeader;
import QualaLio.stRspHeader;

import LBSClientInterfaceV2.AlarmInfo;
import LBSClientInterfaceV2.ForecastInfo;
import LBSClientInterfaceV2.GPSTYPE;
import LBSClientInterfaceV2.stGPS;
import LBSClientInterfaceV2.stGetWeatherReq;
import LBSClientInterfaceV2.stGetWeatherRsp;

import android.content.Context;
import android.util.SparseArray;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.CityWeatherRecord;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.listener.RemoteDataListener;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.http.ResponseCallback;

import java.net.SocketTimeoutException;

public class PoiGetTask implements ResponseCallback {

    private static final String TAG = PoiGetTask.class.getSimpleName();
    private Context context;
    private RemoteDataListener callback;
    /**
     * Snapshotted in the constructor, so later location changes do not affect a request already
     * built.
     */
    private double longitude;
    private double latitude;

    public PoiGetTask(Context context, RemoteDataListener callback) {
        this.context = context;
        this.callback = callback;
        longitude = SosoMapLocation.getInstance().getLongitude();
        latitude = SosoMapLocation.getInstance().getLatitude();
        // The fetch starts from the constructor, so callback and coordinates are assigned before
        // this call.
        fetchWeather();
    }

    private void fetchWeather() {
        try {
            // Both coordinates being exactly zero is taken as no fix; nothing is sent. The
            // listener gets code 5 when location is off in a known context, and 6 otherwise,
            // including when no context is held.
            if (longitude == 0 && latitude == 0) {
                if (WatermarkManager.getInstance().getContext() == null) {
                    callback.onProgress(1, 6);
                } else {
                    if (SosoMapLocation.isLocationEnabled(WatermarkManager.getInstance().getContext())) {
                        callback.onProgress(1, 6);
                    } else {
                        callback.onProgress(1, 5);
                    }
                }
            } else {
                // The servant and function names here are repeated on the packet and in the URL
                // below, and are identical in all three places.
                stReqHeader header = RequestHeaders.build("LBS", "GetWeather",
                        DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());

                stGPS gps = new stGPS();
                gps.fLon = longitude;
                gps.fLat = latitude;
                // The int cast truncates the altitude toward zero, e.g. 45.9 becomes 45.
                gps.iAlt = (int) SosoMapLocation.getInstance().getAltitude();
                gps.eType = GPSTYPE.GPS_MARS.value();

                stGetWeatherReq req = new stGetWeatherReq();
                req.stGps = gps;
                // Asks for five forecast days; the reply's forecast map is later copied whatever
                // its size.
                req.iForecastDay = 5;

                UniPacket uni = new UniPacket();
                uni.setServantName("LBS");
                uni.setFuncName("GetWeather");
                uni.setEncodeName("UTF-8");
                uni.put("stReqHeader", header);
                uni.put("stGetWeatherReq", req);
                byte [] body = uni.encode();

                // The request runs on its own thread, so fetchWeather returns without waiting and
                // the outcome reaches the listener through the callback methods below.
                HttpRequestTask task = new HttpRequestTask(RequestHeaders.buildUrl("LBS", "GetWeather"), this, body);
                new Thread(task).start();
            }

        } catch (Exception ex) {
            // Any exception while building or encoding the request is reported as (1, 5), the same
            // code as the location-off case.
            ex.printStackTrace();
            if (callback != null) {
                callback.onProgress(1, 5);
            }
        }
    }

    /**
     * Only byte replies are used; string replies are ignored.
     */
    @Override
    public void onStringResponse(String response, int svrDur) {
        return;
    }

    /**
     * An empty body, a missing header or nonzero iRet, a missing weather block, or any exception
     * while parsing all end in onProgress(3, 4) instead of a record.
     */
    @Override
    public void onBytesResponse(byte[] response, int svrDur) {
        try {
            if (response == null || response.length == 0) {
                if (callback != null) {
                    callback.onProgress(3, 4);
                }
                return;
            }

            UniPacket uni = new UniPacket();
            // Uses the same UTF-8 encoding name as the request packet.
            uni.setEncodeName("UTF-8");
            uni.decode(response);
            stRspHeader header = (stRspHeader) uni.get("stRspHeader");
            stGetWeatherRsp rsp = (stGetWeatherRsp) uni.get("stGetWeatherRsp");
            // A nonzero iRet is treated as failure even when a weather body is present.
            if (header == null || header.iRet != 0) {
                if (callback != null) {
                    callback.onProgress(3, 4);
                }
                return;
            }

            if (rsp == null || rsp.stWeather == null) {
                if (callback != null) {
                    callback.onProgress(3, 4);
                }
                return;
            }

            CityWeatherRecord info = new CityWeatherRecord();
            info.setCityCode(rsp.stWeather.iCityCode);
            info.setCityName(rsp.stWeather.strCityName);
            // Unknown weather codes map to DEFAULT, whose label is an empty string, so the text
            // can be empty but not null.
            info.setWeatherPhenomena(WeatherType.fromCode(rsp.stWeather.iWeather).getLabel(this.context));
            // Numeric fields are stored as decimal strings, e.g. a current temperature of -3
            // becomes "-3".
            info.setRealTimeTemp(String.valueOf(rsp.stWeather.iTempCurr));
            info.setHighTemp(String.valueOf(rsp.stWeather.iTempMax));
            info.setLowTemp(String.valueOf(rsp.stWeather.iTempMin));
            info.setSunRiseTime(rsp.stWeather.strSunriseTime);
            info.setSunSetTime(rsp.stWeather.strSunsetTime);
            info.setPm25(String.valueOf(rsp.stWeather.iPM2p5));

            // The category is the same localized label as the phenomena text.
            info.setCategory(info.getWeatherPhenomena());

            // Forecasts are only set when the map has entries; otherwise setDayForecasts is never
            // called.
            if (rsp.stWeather.mapForecastInfo != null && rsp.stWeather.mapForecastInfo.size() > 0) {
                SparseArray<WeatherForecast> weatherForecasts = new SparseArray<WeatherForecast>();

                // Each Short day key is unboxed to the int SparseArray key, so days keep the
                // server's numbering. A null ForecastInfo is skipped and leaves a gap in the keys.
                for (Short day:rsp.stWeather.mapForecastInfo.keySet()) {
                    WeatherForecast weatherForecast = new WeatherForecast();
                    ForecastInfo forecast = rsp.stWeather.mapForecastInfo.get(day);
                    if (forecast != null) {
                        weatherForecast.weatherDaytime = forecast._bwea;
                        weatherForecast.weatherNight = forecast._ewea;
                        weatherForecast.windDirectionDaytime = forecast._bwd;
                        weatherForecast.windDirectionNight = forecast._ewd;
                        weatherForecast.windPowerDaytime = forecast._bws;
                        weatherForecast.windPowerNight = forecast._ews;
                        weatherForecast.maxTemperature = forecast._tmax;
                        weatherForecast.minTemperature = forecast._tmin;

                        // Each advisory arrives as a pair: the underscore-n field goes into the
                        // short field and the plain one into the matching Detail field.
                        weatherForecast.dressingDetail = forecast._ct;
                        weatherForecast.dressing = forecast._ct_n;

                        weatherForecast.catchColdDetail = forecast._co;
                        weatherForecast.catchCode = forecast._co_n;

                        weatherForecast.morningExeDetail = forecast._cl;
                        weatherForecast.morningExe = forecast._cl_n;

                        weatherForecast.airCondDetail = forecast._ac;
                        weatherForecast.airCond = forecast._ac_n;

                        weatherForecast.carWashDetail = forecast._xc;
                        weatherForecast.carWash = forecast._xc_n;

                        weatherForecast.umbrellaDetail = forecast._ys;
                        weatherForecast.umbrella = forecast._ys_n;

                        weatherForecast.pollutionDetail = forecast._pl;
                        weatherForecast.pollution = forecast._pl_n;

                        weatherForecast.beerDetail = forecast._pj;
                        weatherForecast.beer = forecast._pj_n;

                        weatherForecast.dryingDetail = forecast._ls;
                        weatherForecast.drying = forecast._ls_n;

                        weatherForecast.shoppingDetail = forecast._gj;
                        weatherForecast.shopping = forecast._gj_n;

                        weatherForecast.uvDetail = forecast._uv;
                        weatherForecast.uv = forecast._uv_n;

                        weatherForecast.heatstrokeDetail = forecast._zs;
                        weatherForecast.heatstroke = forecast._zs_n;

                        weatherForecasts.put(day, weatherForecast);
                    }
                }

                info.setDayForecasts(weatherForecasts);
            }

            if (rsp.stWeather.mapAlarminfo != null && rsp.stWeather.mapAlarminfo.size() > 0) {
                SparseArray<WeatherAlarmInfo> weatherAlarmInfos = new SparseArray<>();
                // Alarms are keyed by a running counter, not by their string keys. The counter
                // only advances for non-null entries, so with three keys and a null middle one the
                // two alarms land at 0 and 1, in key-set iteration order.
                int index = 0;
                for (String key:rsp.stWeather.mapAlarminfo.keySet()) {
                    AlarmInfo alarmInfo = rsp.stWeather.mapAlarminfo.get(key);
                    if (alarmInfo != null) {
                        WeatherAlarmInfo weatherAlarmInfo = new WeatherAlarmInfo();
                        weatherAlarmInfo.stationId = alarmInfo.stationId;
                        weatherAlarmInfo.stationName = alarmInfo.stationName;
                        weatherAlarmInfo.signalType = alarmInfo.signalType;
                        weatherAlarmInfo.signalLevel = alarmInfo.signalLevel;
                        weatherAlarmInfo.issueTime = alarmInfo.issueTime;
                        // The server's relieveTime is stored under remissionTime.
                        weatherAlarmInfo.remissionTime = alarmInfo.relieveTime;
                        weatherAlarmInfo.issueContent = alarmInfo.issueContent;
                        weatherAlarmInfo.lat = alarmInfo.lat;
                        weatherAlarmInfo.lon = alarmInfo.lon;
                        weatherAlarmInfo.signalTypeInt = alarmInfo.signalTypeInt;
                        weatherAlarmInfo.signalLevelInt = alarmInfo.signalLevelInt;
                        weatherAlarmInfos.put(index, weatherAlarmInfo);
                        index++;
                    }
                }
                info.setAlerts(weatherAlarmInfos);
            }

            // hasWeather is set only after a listener received the record, and never when no
            // listener is attached.
            if (callback != null) {
                callback.onDataLoaded(info);
                SosoMapLocation.getInstance().hasWeather = true;
            }

        } catch (Exception ex) {
            // Decode failures and wrong casts land here with the same code as the explicit checks
            // above.
            ex.printStackTrace();
            if (callback != null) {
                callback.onProgress(3, 4);
            }
        }
    }

    @Override
    public void onErrorWithCode(Exception ex, int svrDur) {
        if (callback != null) {
            // Timeouts are reported as (2, 2) and every other transport error as (1, 3).
            if (ex instanceof SocketTimeoutException) {
                callback.onProgress(2, 2);
            } else {
                callback.onProgress(1, 3);
            }
        }
    }

    /**
     * The plain onError form carries no code and is ignored.
     */
    @Override
    public void onError(Exception e) {
        return;
    }
}
