/*
 * Keeps one shared record of where the user is and which place they picked: the chosen location, a
 * nearby place list, a newest-first list of used places, the stored weather record, altitude and
 * sunrise/sunset times. init gives the location service two listeners built around this manager.
 * Network lookups started by requestPoiSearch and requestNearbyPois report back through those same
 * listeners. refreshLocation first tries to reuse a recently used place within 1500 of the current
 * fix, and searches over the network only when none matches or the last refresh is over two hours
 * old. State survives restarts through DataPrefs, GlobalConfigPrefs and the database tables read
 * by the load methods.
 */
package com.tencent.zebra.logic.mgr;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.zebra.data.database.CityWeatherRecord;
import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.data.weather.PoiGetTask;
import com.tencent.zebra.data.weather.PoiSearchTask;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.listener.LocalDataListener;
import com.tencent.zebra.logic.mgr.listener.RemoteDataListener;
import com.tencent.zebra.logic.report.store.ReportData;
import com.tencent.zebra.logic.report.store.ReportManager;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.SunRiseSetUtil;
import com.tencent.zebra.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Title: LocationInfoManager.java
 * @Description: 处理地址信息
 */
public class LocationInfoManager {
    /**
     * Built eagerly when the class loads, so the field initializers further down, including
     * poiCallback and locationCallback, are already set by the time any caller reaches init.
     */
    private static final LocationInfoManager instance = new LocationInfoManager();
    private static final String TAG = LocationInfoManager.class.getSimpleName();
    public int mode;
    public int type;
    public boolean locationChanged = false;
    public int count;
    /**
     * Index 0 holds sunrise and index 1 sunset; refreshSunTimes fills this same array each time
     * rather than replacing it, so callers holding the returned array see later updates.
     */
    public String[] sunTimes;
    Handler mainHandler;
    Handler callbackHandler;
    CityWeatherRecord weatherInfo;
    LocNameAndType currentLocation;
    /**
     * Created lazily with an empty list at the last stored coordinates; sortRecentLocations
     * measures every distance from its longitude and latitude.
     */
    LocationInfo nearbyList;
    boolean flag;
    ReportData poiSearchTicket;
    ReportData poiGetTicket;
    private SosoMapLocation locationService;
    private Context context;
    /**
     * Filled by updateAltitude; getLocation leaves it off the Location when it is -20000 or
     * -10000.
     */
    private double altitude;
    private boolean busy;

    private LocationInfoManager() {

    }

    public static LocationInfoManager getInstance() {
        return instance;
    }

    /**
     * Must run before isGpsEnabled and the network methods, since they read the context stored
     * here. The location service is initialized before the handler message is sent. The sun times
     * are computed last from whatever fix the service already holds, falling back to cached or
     * default times at (0, 0).
     */
    public void init(Context context, Handler handler) {
        this.context = context;
        this.mainHandler = handler;
        this.locationService = SosoMapLocation.getInstance();
        if (locationService != null) {
            locationService.init(this.context, poiCallback, locationCallback);
        }

        if (this.mainHandler != null) {
            mainHandler.sendEmptyMessage(10033);
        }

        // 获取日出日落时间
        refreshSunTimes();
    }

    /**
     * Empties only the in-memory recent list and its key set; TABLE_USED_LOCATION is not written
     * here, so loadRecentLocations brings the rows back. The nearby coordinates are stored as
     * longitude then latitude, the order getNearbyLocations reads back from the returned array.
     */
    public void clearRecent() {
        recentLocations.clear();
        recentKeys.clear();

        if (nearbyList != null) {
            DataPrefs.setLastLocation(nearbyList.getLongitude(), nearbyList.getLatitude());
        }

    }

    public void setHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    /**
     * Drops the screen's handlers and context; init wires them again.
     */
    public void release() {
        // After this, isGpsEnabled returns false, because the null context throws inside its try
        // block.
        this.mainHandler = null;
        this.callbackHandler = null;
        this.context = null;
    }

    /**
     * The current fix for the picture's EXIF, or null while there is none (0, 0).
     */
    public Location getLocation() {
        double latitude = SosoMapLocation.getInstance().getLatitude();
        double longitude = SosoMapLocation.getInstance().getLongitude();
        if (latitude == 0.0D && longitude == 0.0D) {
            return null;
        }
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Any other value is copied onto the Location, including the 0 the field holds before
        // updateAltitude first runs.
        if (altitude != -20000 && altitude != -10000) {
            location.setAltitude(altitude);
        }
        // The time is the moment of this call, not the time the service got its fix.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Falls back to the last location saved in DataPrefs only while nothing is held in memory;
     * after that the in-memory value wins even if the stored one changes. getLocationFromStore
     * behaves the same way.
     */
    public LocNameAndType getCachedLocation() {
        if (currentLocation == null) {
            currentLocation = DataPrefs.getLastChosenLocation();
        }
        return currentLocation;
    }

    public LocNameAndType getLocationFromStore() {
        if (currentLocation == null) {
            currentLocation = DataPrefs.getLastChosenLocation();
        }
        return currentLocation;
    }

    /**
     * Updates memory and DataPrefs together, unlike refreshLocation, which replaces only the
     * in-memory value when it reuses a recent place.
     */
    public void setCurrentLocation(LocNameAndType location) {
        currentLocation = location;
        DataPrefs.setLastChosenLocation(location);
    }

    /**
     * Reads the device value first and asks getAltitudeFromServer only when that reading is
     * -20000; whatever comes back replaces the field that getLocation reads.
     */
    public Double updateAltitude() {
        altitude = SosoMapLocation.getInstance().getAltitude();
        if (altitude == -20000) {
            altitude = SosoMapLocation.getInstance().getAltitudeFromServer();
        }
        return altitude;
    }

    public Double getAltitude2() {
        return altitude;
    }

    /**
     * Any failure, including a null context before init or after release, yields false rather than
     * an exception.
     */
    public boolean isGpsEnabled() {
        boolean enable = false;
        try {
            LocationManager locationManager = (LocationManager) (context
                    .getSystemService(Context.LOCATION_SERVICE));
            enable = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // ignore
        }

        return enable;
    }

    public String[] refreshSunTimes() {
        // 获取日出日落时间
        if (sunTimes == null) {
            sunTimes = new String[2];
        }
        String[] timeObj;
        double longitude = SosoMapLocation.getInstance().getLongitude();
        double latitude = SosoMapLocation.getInstance().getLatitude();
        // Worked case: with no fix at (0, 0) and nothing cached, the array becomes "06:00" and
        // "18:00". With a real fix, the computed pair is also cached, so a later (0, 0) reading
        // reuses it.
        if (0.0 == longitude && 0.0 == latitude) {
            // 经度和纬度都为0时，读取缓存的日出
            String setString = GlobalConfigPrefs.getLastTimeSunset();
            String riseString = GlobalConfigPrefs.getLastTimeSunrise();
            if (!TextUtils.isEmpty(riseString) && !TextUtils.isEmpty(setString)) {
                sunTimes[0] = riseString;
                sunTimes[1] = setString;
            } else {
                sunTimes[0] = "06:00";
                sunTimes[1] = "18:00";
            }
            timeObj = sunTimes;
        } else {
            // 否则重新计算日出日落
            String[] calculateNowSunRiset = new SunRiseSetUtil()
                    .calculateNowSunRiset(longitude, latitude);
            sunTimes[0] = calculateNowSunRiset[0];
            sunTimes[1] = calculateNowSunRiset[1];
            // 缓存为了防止坐标乱跳时所用
            GlobalConfigPrefs.setLastTimeSunrise(sunTimes[0]);
            GlobalConfigPrefs.setLastTimeSunset(sunTimes[1]);
            timeObj = sunTimes;
        }
        return timeObj;
    }

    /**
     * Takes only the first row of TABLE_WEATHER_INFO. On an empty table or any exception,
     * weatherInfo keeps its previous value, and the cursor is closed in either case.
     */
    public void loadWeatherInfo() {
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper2.getInstance().query("TABLE_WEATHER_INFO", "");

            if (cursor != null && cursor.moveToFirst()) {
                weatherInfo = new CityWeatherRecord();
                weatherInfo.loadFromCursor(cursor);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void loadRecentLocations() {
        Cursor cursor = null;
        // Cleared before the query, so a failed query leaves the list empty. Rows come newest
        // UPDATE_TIME first, matching addRecent, which puts the latest entry at index 0.
        LocationInfoManager.getInstance().recentLocations.clear();

        try {
            cursor = DatabaseHelper2
                    .getInstance()
                    .getDatabase()
                    .rawQuery(
                            "select * from TABLE_USED_LOCATION order by UPDATE_TIME DESC",
                            null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int count = cursor.getCount();
                    for (int i = 0; i < count; i++) {
                        cursor.moveToPosition(i);
                        LocNameAndType location = new LocNameAndType();
                        location.fromCursor(cursor);
                        LocationInfoManager.getInstance().recentLocations.add(location);
                    }
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns what nearbyList.copy gives, with nearby recent places merged in front by
     * sortRecentLocations. If CloneNotSupportedException is caught, the catch path copies again
     * and skips that merge.
     */
    public LocationInfo getNearbyLocations() {
        if (nearbyList == null) {
            nearbyList = new LocationInfo();
            ArrayList<LocNameAndType> locations = new ArrayList<LocNameAndType>();
            nearbyList.setList(locations);

            double[] locArr = DataPrefs.getLastLocation();
            nearbyList.setLongitude(locArr[0]);
            nearbyList.setLatitude(locArr[1]);
        }

        LocationInfo result;
        try {
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            result = this.nearbyList.copy(this.nearbyList);
            sortRecentLocations(result);
        } catch (CloneNotSupportedException e) {
            result = this.nearbyList.copy(this.nearbyList);
        }
        return result;
    }

    /**
     * 搜索定位，搜索前调用
     *
     * @return
     */
    public LocationInfo getNearbyLocationsByName(String type) {
        LocationInfo resultLocationInfo;
        if (TextUtils.isEmpty(type)) {
            resultLocationInfo = getNearbyLocations();
        } else {
            if (nearbyList == null) {
                nearbyList = new LocationInfo();
                ArrayList<LocNameAndType> locations = new ArrayList<LocNameAndType>();
                nearbyList.setList(locations);

                double[] locArr = DataPrefs.getLastLocation();
                nearbyList.setLongitude(locArr[0]);
                nearbyList.setLatitude(locArr[1]);
            }

            LocationInfo result = nearbyList.copy(nearbyList);

            sortRecentLocations(result);
            List<LocNameAndType> list = result.getList();
            List<LocNameAndType> tempList = new ArrayList<LocNameAndType>();
            List<LocNameAndType> tempType = new ArrayList<LocNameAndType>();
            // Splits the merged list into entries whose type equals the argument and all others,
            // keeping order within each, then puts the matches first: for [A:x, B:y, C:x] and type
            // x the result is [A, C, B]. Recent places promoted by sortRecentLocations keep their
            // lead only if their type matches.
            for (LocNameAndType loc : list) {
                if (loc.type.equals(type)) {
                    tempType.add(loc);
                } else {
                    tempList.add(loc);
                }
            }
            tempList.addAll(0, tempType);
            result.setList(tempList);
            resultLocationInfo = result;
        }
        return resultLocationInfo;
    }

    public CityWeatherRecord getWeatherInfo() {
        long currentTimeMillis = System.currentTimeMillis();

        // 2 * 60 * 60 * 1000 is 7,200,000 ms, two hours. A stale record starts a refresh but is
        // still returned now; a null record starts nothing, and null is returned.
        if (weatherInfo != null
                && currentTimeMillis - weatherInfo.getTimestamp() > 2 * 60 * 60
                * 1000) {
            requestNearbyPois();
        }

        return weatherInfo;
    }

    public void requestNearbyPois() {

        // Without a network, the listener gets onProgress(1, 1) at once instead of a task. With
        // one, only the PoiGetTask constructor is invoked here, and any exception from creating
        // the ticket or the task is dropped.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            locationCallback.onProgress(1, 1);
        } else {
            try {
                poiGetTicket = ReportManager.getInstance().createReport(
                        "net.poiget", 1);
                new PoiGetTask(context, locationCallback);

            } catch (Exception e) {
            }
        }
    }

    LocalDataListener poiCallback = new LocationResultHandler(this);
    RemoteDataListener locationCallback = new SceneResultHandler(this);
    private long lastUpdateTime = -1;
    /**
     * Ordered newest first. The initial capacity of 5 is not a limit; addRecent lets the list grow
     * to 100.
     */
    List<LocNameAndType> recentLocations = new ArrayList<LocNameAndType>(5);
    AtomicBoolean searchFlag = new AtomicBoolean(false);

    public void refreshLocation() {
        // A keyword search started through requestPoiSearch sets this flag, so the next refresh is
        // spent clearing it and does neither the recent-place check nor a new search.
        if (searchFlag.get()) {
            searchFlag.set(false);
        } else {
            long LastUpdateTime = getLastUpdateTime();
            boolean hit = false;
            // 两次刷新间隔不超过两小时时，先判断是否触及最近使用的位置点
            if (LastUpdateTime == -1 || (System.currentTimeMillis() - LastUpdateTime) <= 2 * 60 * 60 * 1000) {
                int count = recentLocations.size();
                for (int i = 0; i < count; i++) {
                    LocNameAndType loc = recentLocations.get(i);
                    if (loc != null) {
                        double distance = Util.calculateDistance(
                                SosoMapLocation.getInstance().getLongitude(),
                                SosoMapLocation.getInstance().getLatitude(), loc.longitude,
                                loc.latitude);
                        if (distance <= 1500) {// 命中最近使用的记录
                            hit = true;
                            // Only the in-memory choice changes here; DataPrefs keeps the older
                            // chosen location until setCurrentLocation runs.
                            currentLocation = loc;
                            WatermarkManager.getInstance().notifyDataChanged();
                            break;
                        }
                    }

                }
            }
            if (!hit) {
                requestPoiSearch(null);
            }
        }
    }

    public void setBusy(boolean busy){
        this.busy = busy;
    }

    /**
     * busy is reset and searchFlag set before the task is built. A non-empty keyword is reported
     * as "net.poisearch" and arms searchFlag for refreshLocation; a null or empty keyword is
     * reported as "net.poiget" and clears the flag. Without a network, poiCallback gets
     * onProgress(1, 1) and the flag is left untouched.
     */
    public void requestPoiSearch(String keyword) {
        if (!NetworkUtils.isNetworkAvailable(context)) {// 当前无网络
            poiCallback.onProgress(1, 1);
        } else {
            try {
                busy = false;

                if (!TextUtils.isEmpty(keyword)) {
                    searchFlag.set(true);
                    poiSearchTicket = ReportManager.getInstance().createReport(
                            "net.poisearch", 1);
                } else {
                    searchFlag.set(false);
                    poiSearchTicket = ReportManager.getInstance().createReport(
                            "net.poiget", 1);
                }
                new PoiSearchTask(context, poiCallback, keyword);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getLastUpdateTime() {
        // Re-read from GlobalConfigPrefs on every call, with -1 when nothing is stored, so the
        // in-memory field never outlives a fresh read; setLastUpdateTime writes both.
        lastUpdateTime = GlobalConfigPrefs.getLastRefreshTime(-1);
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        try {
            this.lastUpdateTime = lastUpdateTime;
            GlobalConfigPrefs.setLastRefreshTime(lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private HashSet<String> recentKeys = new HashSet<String>();

    /**
     * Requires nearbyList to be set, which getNearbyLocations and getNearbyLocationsByName ensure
     * first. Up to five recent places within 1500 of nearbyList's coordinates are inserted at the
     * front in recent-list order. Later entries sharing a promoted name_type key are then dropped.
     * Example: recent [R1 near, R2 far, R3 near] and list [P1, R3', P2], where R3' has R3's name
     * and type: after insertion the list is [R1, R3, P1, R3', P2], num is 2, and the result is
     * [R1, R3, P1, P2]. An empty recent list leaves result as it was.
     */
    public void sortRecentLocations(LocationInfo result) {
        int count = recentLocations.size();
        if (count != 0) {
            recentKeys.clear();
            List<LocNameAndType> resultList = new ArrayList<LocNameAndType>();

            int recentCount = 5; // 最大的个数
            int num = 0;
            for (int i = 0; i < count; i++) {
                LocNameAndType loc = recentLocations.get(i);
                // 计算距离
                double distance = Util.calculateDistance(
                        nearbyList.getLongitude(), nearbyList.getLatitude(), loc.longitude,
                        loc.latitude);
                if (distance <= 1500) {// 命中最近使用的记录
                    result.getList().add(num++, loc);
                    recentKeys.add(loc.name + "_" + loc.type);
                }
                // Checked after each place, so at most five are inserted even when more are close.
                if (num >= recentCount) {
                    break;
                }
            }

            for (int i = 0; i < result.getList().size(); i++) {
                LocNameAndType loc = result.getList().get(i);
                if (i < num) {
                    resultList.add(loc);
                } else {
                    if (!recentKeys.contains(loc.name + "_" + loc.type)) {
                        resultList.add(loc);
                    }
                }
            }
            result.setList(resultList);
        }
    }

    public void addRecent(LocNameAndType location) {
        location.setUpdateTime(System.currentTimeMillis());
        // Places match by name alone, so a new entry with the same name but another type replaces
        // the old one at the front.
        boolean exit = false;
        // 先循环一遍，判断是否在搜索记录中
        for (LocNameAndType locNameAndType : recentLocations) {
            if (locNameAndType.name.equals(location.name)) {
                // Removing from the list inside the for-each works only because the loop breaks
                // right after; continuing to iterate would throw ConcurrentModificationException.
                recentLocations.remove(locNameAndType);
                recentLocations.add(0, location);
                exit = true;
                break;
            }
        }
        if (!exit) {
            // At 100 entries the oldest, at index 99, is dropped before the insert, so the list
            // never exceeds 100.
            if (recentLocations.size() >= 100) {
                recentLocations.remove(99);
            }
            recentLocations.add(0, location);
        }
        saveRecentLocations();
    }

    /**
     * Each call starts its own thread running LocationSaveTask with this manager; nothing here
     * waits for it to finish.
     */
    private void saveRecentLocations() {
        // 保存最近使用的位置
        new Thread(new LocationSaveTask(this)).start();
    }

}
