/*
 * Keeps one shared location state: the live longitude, latitude and altitude fields, which this
 * code only reads, plus an optional fixed position read from a photo's EXIF tags. The getters
 * return the fixed EXIF values only while a fixed position is active, the matching fixed field is
 * non-null and the current id (chosen by setRealPlaceOrTime) is not in the real-place list;
 * otherwise they return the live fields. init must run first: it stores the callbacks and request
 * settings and starts the handler thread. startLocListener and stopLocListener work by posting
 * messages to that thread, and destroy quits it.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.location.LocationManager;
import android.media.ExifInterface;

import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.listener.LocalDataListener;
import com.tencent.zebra.logic.mgr.listener.RemoteDataListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Soso地图定位SDK的类
 */
public class SosoMapLocation {

    private final static String TAG = "SosoMapLocation";

    /**
     * Created lazily by getInstance; destroy sets it back to null, so the next getInstance call
     * builds a fresh object with no callbacks or thread until init runs again.
     */
    private static SosoMapLocation instance = null;

    private SosoMapLocation() {
    }

    /**
     * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads from each creating one.
     */
    public static SosoMapLocation getInstance() {
        if (null == instance) {
            synchronized (SosoMapLocation.class) {
                if (null == instance) {
                    instance = new SosoMapLocation();
                }
            }
        }
        return instance;
    }

    /**
     * 是否获取了天气信息
     */
    public volatile boolean hasWeather = false;
    /**
     * 是否获取了地址
     */
    public volatile boolean hasLocation = false;

    public double accuracy;// 定位的精度半径
    Context mContext = null;
    LocationListener2 mListener = null;
    private LocationHandlerThread mMapThread;
    private final static int MSG_INIT = 0;
    private final static int MSG_START_LISTENER = 1;
    private final static int MSG_STOP_LISTENER = 2;

    private int mReqType;// SOSO地图SDK定位类型
    private int mReqGeoType;// SOSO地图SDK GEO类型
    private int mReqLevel;// SOSO地图SDK要求返回的地址描述信息的详略程度
    private int mReqDelay;// SOSO地图SDK定位延时时间
    //自己使用的定位的名字
    public String city = null;
    double longitude;// 借口返回的经度
    double latitude;// 接口返回的纬度
    double altitude;// 接口返回的天气海拔高度
    /**
     * Stays null until setAltitudeFromServer is called; getAltitudeFromServer turns null into the
     * -20000.0 value.
     */
    private Double mAltitudeFromServer = null;

    /**
     * The fixed values are null when the photo lacks the matching GPS tags, and then the getters
     * fall back to the live fields.
     */
    private Double mFixedLon = null;
    private Double mFixedLat = null;
    private Double mFixedAlt = null;
    public Date mFixedDate = null;
    RemoteDataListener mWeatherReqCallback;// 天气回调函数
    LocalDataListener mLocationReqCallback;

    boolean mIsVerifySuccess;

    volatile Boolean mIsRegListener = false;

    /** 需要使用当前坐标的soid列表*/
    private volatile ArrayList<String> realPlaceOrTimeSids = new ArrayList<String>();

    /** 当前是否要使用真实的坐标*/
    private volatile boolean mIsRealPlaceOrTime = false;
    private volatile static boolean mIsTypeWeather = false;


    /**
     * Because it is static, destroy does not reset it; only resetFixedLoc clears it.
     */
    private volatile static boolean mIsPosFix = false;
    /**
     * Must be set before setFixedLoc, which does nothing while it is null; resetFixedLoc sets it
     * back to null.
     */
    public String picPath = null;


    /**
     * 注销地图定位
     */
    public void destroy() {
        // Quitting the thread ends the message handling that starts and stops the listener;
        // clearing instance makes later getInstance calls return a new object.
        mContext = null;
        if (mMapThread != null) {
            mMapThread.quit();
        }
        instance = null;
    }

    /**
     * 初始化SLocationManager(SOSO地图) 包括地点和经纬度的
     *
     * @param context
     */
    public void init(Context context, LocalDataListener localLocation, RemoteDataListener weatherLocation) {
        mContext = context;
        mLocationReqCallback = localLocation;
        mWeatherReqCallback = weatherLocation;
        // These four settings are read by initLocationListener and passed to the LocationListener2
        // constructor.
        mReqType = 1;
        mReqGeoType = 1;
        mReqLevel = 4;
        mReqDelay = 8;
        mListener = null;
        // startLocListener and stopLocListener drop their requests while this thread or its
        // handler is still null.
        mMapThread = new LocationHandlerThread(this, "mapThread");
        mMapThread.start();
    }

    /**
     * The list accepts duplicates; the lookups below only test whether an id is present.
     */
    public void addRealPlaceOrTime(String sosoid) {
        realPlaceOrTimeSids.add(sosoid);
    }

    /**
     * The getters read this flag, so it must be called with the current id before reading
     * coordinates. An id in the list forces the live values.
     */
    public void setRealPlaceOrTime(String id) {
        if (realPlaceOrTimeSids.contains(id))
            mIsRealPlaceOrTime = true;
        else
            mIsRealPlaceOrTime = false;
    }

    public boolean realPlaceOrTimeRelated(String soid) {
        return realPlaceOrTimeSids.contains(soid);
    }


    public boolean hasAddedSid(String id) {
        return realPlaceOrTimeSids.contains(id);
    }

    public boolean isFixedLoaction() {
        return !mIsRealPlaceOrTime && mIsPosFix;
    }

    /**
     * When real values are required, this returns the current time. Otherwise it returns
     * mFixedDate, which is null until setFixedLoc has run.
     */
    public Date getFixedDate() {
        if (!mIsRealPlaceOrTime) {
            return mFixedDate;
        }
        return new Date();
    }

    public void setFixedLoc() {
        if (picPath != null) {
            try {
                ExifInterface exif = new ExifInterface(picPath);
                if (exif == null) {
                    return;
                }
                String lon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                String lonRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                String alt = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
                String altRef = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
                String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
                // If the date cannot be parsed, the exception is printed and mFixedDate keeps its
                // previous value.
                if (date != null) {
                    try {
                        mFixedDate = DateUtils.DATE_YYMMDD_HHMMSS_FORMAT.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // lastModified returns 0 when the time cannot be read, so the current time is
                    // used instead.
                    long modifiedDate = new File(picPath).lastModified();
                    if (modifiedDate == 0)
                        mFixedDate = new Date();
                    else
                        mFixedDate = new Date(modifiedDate);
                }

                // Both the value and the hemisphere reference of each coordinate are needed; if
                // any of the four is missing, both fixed coordinates are cleared.
                if (lon != null && lonRef != null && lat != null && latRef != null) {
                    mFixedLat = (MathUtil.convertRationalLatLonToDouble(lat, latRef));
                    mFixedLon = (MathUtil.convertRationalLatLonToDouble(lon, lonRef));
                } else {
                    mFixedLat = null;
                    mFixedLon = null;
                }
                if (alt != null && altRef != null) {
                    mFixedAlt = (MathUtil.convertRationalAltToDouble(alt, altRef));
                } else
                    mFixedAlt = null;
                // This is set even when no GPS tags were found, so isFixedLoaction can be true
                // while the getters still return live coordinates.
                mIsPosFix = true;

                // After the fixed position changes, this requests a new POI search and stores the
                // altitude that LocationInfoManager now reports.
                LocationInfoManager.getInstance().requestPoiSearch("");

                DataPrefs.setLastShutButtonPressAltitude(LocationInfoManager
                        .getInstance().updateAltitude());
            } catch (Exception e) {
                // Any failure, such as an unreadable file, is printed only; fields already
                // assigned before the failure keep their new values.
                e.printStackTrace();
            }
        }
    }

    /**
     * This does nothing unless a fixed position is active. It clears every fixed field and stores
     * -10000 as the last shutter altitude.
     */
    public void resetFixedLoc() {
        if (mIsPosFix) {
            if (mFixedDate != null) {
            }
            mIsPosFix = false;
            picPath = null;
            mFixedLat = null;
            mFixedLon = null;
            mFixedAlt = null;
            mFixedDate = null;

            LocationInfoManager.getInstance().requestPoiSearch("");
            DataPrefs.setLastShutButtonPressAltitude(-10000);
        }
    }

    public double getLatitude() {

        // For example, with real mode off, a fixed position active and mFixedLat equal to 39.9,
        // the result is 39.9; if any of these three tests fails, the live latitude is returned.
        if (!mIsRealPlaceOrTime && mIsPosFix && mFixedLat != null) {
            return mFixedLat;
        } else {
            return latitude;
        }
    }

    public double getLongitude() {
        if (!mIsRealPlaceOrTime && mIsPosFix && mFixedLon != null) {
            return mFixedLon;
        } else {
            return longitude;
        }
    }

    public double getAltitude() {
        if (!mIsRealPlaceOrTime && mIsPosFix && mFixedAlt != null) {
            return mFixedAlt;
        } else {
            //GPS开启时才返回拍摄高度
            if (LocationInfoManager.getInstance().isGpsEnabled())
                return altitude;
            else
                return -20000.0;
        }
    }

    public void setAltitudeFromServer(double mAltLoc){
        mAltitudeFromServer = mAltLoc;
    }

    public double getAltitudeFromServer(){
        if(mAltitudeFromServer==null)
            return  -20000.0;
        return mAltitudeFromServer;
    }

     /**
     * 创建定位监听器
     */
    final void initLocationListener() {
        mListener = new LocationListener2(this, mReqType, mReqGeoType, mReqLevel, mReqDelay);
    }


    /**
     * Posts start messages only while mIsRegListener is false; that flag is only read in this
     * code.
     */
    public void checkLocListener() {
        if (!mIsRegListener) {
            startLocListener();
            startLocListener();
        }
    }

    /**
     * 注册地图定位
     */
    final void startLocListener() {
        // The message is handled on the map thread's looper, not on the caller's thread.
        if (mMapThread != null && mMapThread.handler != null) {
            mMapThread.handler.sendEmptyMessage(MSG_START_LISTENER);
        }
    }

    /**
     * 注销地图定位
     */
    public void stopLocListener() {
        if (mMapThread != null && mMapThread.handler != null) {
            mMapThread.handler.sendEmptyMessage(MSG_STOP_LISTENER);
        }
    }

    /**
     * Returns true if either the "gps" or the "network" provider is enabled; any exception, for
     * example from a missing service, gives false.
     */
    public static boolean isLocationEnabled(Context context) {
        try {
            LocationManager locationManager = ((LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE));
            return locationManager.isProviderEnabled("gps")
                    || locationManager.isProviderEnabled("network");
        } catch (Exception ex) {

        }
        return false;
    }

}
