/*
 * AppServices is a single shared service that keeps a shared attribute cache (ConfigCache) filled
 * with the live values that watermarks display: date and time pieces, place and coordinates, sun
 * and moon, weather, memorial days, face analysis results, speed, decibel, altitude, profile
 * fields and distances. attach() ties it to the camera activity, starts a worker thread and
 * registers a receiver for time broadcasts. The public request and set methods only post numbered
 * messages to that worker, and they coalesce repeats. The package-private final methods do the
 * cache writes. applyWatermark starts or stops the clock timer, GPS timer, decibel meter and GPS
 * controller to suit the watermark in use. Most writers then call notifyDataChanged so views
 * redraw, and release() tears everything down and clears the instance.
 */
package com.tencent.zebra.logic.action;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.android.camera.CameraActivity;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.CityWeatherRecord;
import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.weather.WeatherAlarmInfo;
import com.tencent.zebra.data.weather.WeatherForecast;
import com.tencent.zebra.foundation.widget.FaceWatermarkView;
import com.tencent.zebra.foundation.widget.PlainImageView;
import com.tencent.zebra.logic.decibel.DecibelMeter;
import com.tencent.zebra.logic.gps.GpsController;
import com.tencent.zebra.logic.impression.ImpressionManager;
import com.tencent.zebra.logic.listener.DataChangeListener;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.ui.settings.SettingProfileActivity;
import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.LunarCalendarUtil;
import com.tencent.zebra.util.MathUtil;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.SunRiseSetUtil;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.CalendarConstants;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.FaceImpressionInfo;
import com.tencent.zebra.watermark.WatermarkBaseLayout;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkRenderer;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two different WatermarkManager classes are used here. The imported one supplies labels, title
 * keys, cached entries and the current track. The fully qualified logic.mgr one supplies memorial
 * days, sizeCache and ad state, and receives notifyDataChanged.
 */
public class AppServices implements DataChangeListener {
   /**
    * Created lazily by getInstance() and set back to null by release(), so the next getInstance()
    * after a release builds a fresh, unattached object.
    */
   private static AppServices instance;
   /**
    * These two flags are read outside the lock by the start and stop methods, to skip work early,
    * and are written only inside synchronized(this) together with their timer.
    */
   private volatile boolean clockRunning = false;
   private volatile boolean gpsTimerRunning = false;
   /**
    * Non-null only while the GPS timer runs; the stop method cancels it and nulls it.
    */
   private Timer gpsTimer;
   private Timer clockTimer;
   /**
    * Null before attach() and after release(). updateDateTime, onDecibelWatermark and
    * afterWatermarkChange check it; startSensor and startGps pass it into constructors and catch
    * what those throw.
    */
   CameraActivity activity;
   /**
    * The activity's own handler, taken in attach(), which carries messages back to the capture
    * screen.
    */
   private Handler handler;
   /**
    * Date the date and time keys show; null means the current clock time. It is set by setDate and
    * onCapture, and cleared by refresh() in capture mode.
    */
   volatile Date date;
   private IntentFilter intentFilter;
   WorkerThread workerThread;
   private GpsController gpsController;
   private DecibelMeter sensorHelper;
   /**
    * When non-empty, onDecibelWatermark and onSpeedWatermark switch to their album status values
    * and compare it against "db" and "speedString".
    */
   String activeKey = "";
   public String pendingKey = "";
   /**
    * Used as an append-only list: onTimeEnumPicker puts names at index size(), and updateDateTime
    * walks every entry to rewrite keys with the mutableHour_, mutableWeek_ or mutableMonth_
    * prefix. attach() replaces it with an empty array.
    */
   private SparseArray<String> mutableKeys;
   /**
    * Registered in attach() with intentFilter and unregistered in release().
    */
   private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);
   /**
    * When true, the next decibel reading stops the meter, so the watermark gets a single reading
    * instead of a live one.
    */
   private boolean decibelPending = false;
   /**
    * Last id given to onWatermarkSelected. It is passed as the old id on the following call and is
    * null before the first.
    */
   private String selectedId;
   /** Type and title of the watermark the worker last applied. */
   volatile String watermarkType = "";
   volatile String watermarkTitle = "";

   /**
    * The outer null test avoids taking the class lock once the instance exists. The inner test
    * stops two threads that both saw null from each building an instance.
    */
   public static AppServices getInstance() {
      if(instance == null) {
         Class<AppServices> lock = AppServices.class;
         synchronized(lock) {
            if(instance == null) {
               AppServices created;
               synchronized(lock) {
                  created = new AppServices();
               }

               instance = created;
            }
         }
      }

      return instance;
   }

   /**
    * This must run before the request methods can do anything, since they check workerThread for
    * null. updateDateTime and onTimeEnumPicker use mutableKeys with no null check, so they also
    * need it to have run first.
    */
   public void attach(CameraActivity cameraActivity) {
      this.activity = cameraActivity;
      this.handler = this.activity.handler;
      // The filter covers minute ticks, manual clock changes, time zone changes and date changes,
      // so the receiver hears every way the shown time can move.
      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction("android.intent.action.TIME_TICK");
      this.intentFilter.addAction("android.intent.action.TIME_SET");
      this.intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
      this.intentFilter.addAction("android.intent.action.DATE_CHANGED");
      // A fresh array here drops any picker keys registered before a previous release().
      this.mutableKeys = new SparseArray<>();
      this.workerThread = new WorkerThread(this, "observerThread");
      // The worker is started before the receiver is registered, so time broadcasts arriving at
      // once already find a running worker.
      this.workerThread.start();
      this.registerTimeReceiver();
   }

   /**
    * Runs once the watermark data are loaded: the worker then fills every live value.
    */
   public void init() {
      this.sendRefreshMessage();
   }

   /**
    * A live capture screen always shows the current time, so a date kept from a picked picture is
    * dropped there. The timers and sensors of the current watermark start again.
    */
   public void refresh() {
      if(CameraActivity.isCaptureModeStatic()) {
         this.date = null;
      }

      this.sendRefreshMessage();
      // Reapplies timers and sensors for the track WatermarkManager reports. An empty track id
      // changes nothing, because onWatermarkChanged ignores it.
      this.onWatermarkChanged(WatermarkManager.getInstance().getCurrentTrack());
   }

   /**
    * Passing null returns the date keys to the live clock on the next date update.
    */
   public void setDate(Date date) {
      this.date = date;
   }

   /**
    * Stops every timer and sensor, so the values shown stay as they are.
    */
   public void onPause() {
      // Timers stop first so no tick rewrites values while the sensor and GPS controller are being
      // stopped.
      this.stopAllTimers();
      this.stopSensor();
      this.stopGps();
   }

   /**
    * Saving freezes live values exactly as pausing does.
    */
   public void onSave() {
      this.onPause();
   }

   /**
    * The picture keeps the moment of the shot (a picked picture its own date) and the values read
    * then.
    */
   public void onCapture() {
      Date fixedDate = SosoMapLocation.getInstance().getFixedDate();
      this.date = fixedDate == null ? new Date() : fixedDate;
      // The date is fixed before onPause() stops the clock and GPS ticks, so later date updates
      // read this captured moment instead of now.
      this.onPause();
   }

   public boolean isLocationFixed() {
      return SosoMapLocation.getInstance().isFixedLoaction();
   }

   /**
    * Called when the watermark in use changes; before/afterWatermarkChange get the previous one.
    */
   public void onWatermarkSelected(String watermarkId) {
      // selectedId is updated before the callbacks run, so a watermark selection made from inside
      // them sees the new id as current.
      String oldId = this.selectedId;
      this.selectedId = watermarkId;
      this.beforeWatermarkChange(oldId, watermarkId);
      this.afterWatermarkChange(oldId, watermarkId);
   }

   public void setFaceCount(int count) {
      // Stored as text, like every cache value; updateFaceDefaults and updateFaces overwrite it
      // later.
      ConfigCache.getInstance().putAttr("faceCount", String.valueOf(count));
   }

   /**
    * Direction of travel as one of eight sectors (0 north, 1 to 7 clockwise) from the GPS track.
    */
   public void updateDirection(int sector) {
      ConfigCache.getInstance().putAttr("direction", String.valueOf(sector));
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
   }

   public void notifyHometownChanged() {
      // true targets the hometown pair of keys; notifyLoverCityChanged below passes false for the
      // lover-city pair.
      this.updateLongDistance(true);
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
   }

   public void notifyLoverCityChanged() {
      this.updateLongDistance(false);
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
   }

   /**
    * Clock timer tick: the ticking date keys follow the given date, or now when it is null.
    */
   static void onClearWatermarkView(AppServices owner, Date tickDate) {
      owner.updateTickingDate(tickDate);
   }

   /**
    * GPS timer tick: the altitude is read again.
    */
   final void onTick() {
      this.updateAltitude();
   }

   /**
    * Everything live at once: device, place, profile, date and lunar day, memorial days, sun,
    * weather, altitude, faces and distances.
    */
   final void loadAllData() {
      // Order matters here. initDeviceInfo fills place, sun times and profile first.
      // updateDateTime then waits until the logic-level manager reports it is initialized, so this
      // call can stall and is unsuited to the main thread.
      this.initDeviceInfo();
      this.updateDateTime();
      // A null date here makes updateMemorialDays fall back to the fixed location date or now.
      this.updateMemorialDays(this.date);
      this.loadWeather();
      this.updateFaceDefaults();
      // Both distance pairs are rewritten, the hometown pair first and then the lover city.
      this.updateLongDistance(true);
      this.updateLongDistance(false);
      this.updateAltitude();
   }

   /**
    * Date and time keys follow this.date, while the memorial counts follow the given date.
    * updateDateTime may also recompute memorials itself when the hour has changed.
    */
   final void refreshDate(Date current) {
      this.updateDateTime();
      this.updateMemorialDays(current);
   }

   final void setCurrentLocation(String watermarkId) {
      // Place keys and sun times are rewritten from the cached location. The distances read
      // coordinates straight from SosoMapLocation, so they do not depend on this step.
      this.updateLocation();
      this.updateLongDistance(true);
      this.updateLongDistance(false);
   }

   final void setAltitude(double altitude) {
      // -20000 marks "no altitude" and shows as a dash. Unlike updateAltitude, this path does not
      // call notifyDataChanged.
      ConfigCache.getInstance().putAttr("gps.altitudeValue", altitude == -20000.0D ? "-" : String.valueOf(altitude));
      this.updateAltitudeRuler(altitude);
   }

   /**
    * The watermark's dynamic views start again from the no-face state.
    */
   final void updateWatermark(String watermarkId) {
      this.updateFaceDefaults();
      // Only the businessCard watermark triggers a profile reload.
      this.onBusinessCardChanged(watermarkId);
   }

   final void selectWatermark(String watermarkId) {
      // Restarts the sources that the given watermark needs, then asks views to redraw.
      this.applyWatermark(watermarkId);
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
   }

   /**
    * Tells the capture screen the ad state (80018), as the start-up does.
    */
   final void updateAdState() {
      // Nothing is sent before attach() has supplied a handler.
      if(this.handler != null) {
         Message message = this.handler.obtainMessage(80018);
         message.arg1 = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getAdState();
         message.sendToTarget();
      }
   }

   final void setCategoryFlag(boolean flag) {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().setHasNewWatermarks(flag);
   }

   final void loadAdItems() {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().loadAdItems();
   }

   final void loadOpData() {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().loadOpData();
   }

   final void initStatistics() {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().initStatistics();
   }

   final void loadResourceItems() {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().loadResourceItems();
   }

   final void loadMemorialDays() {
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().loadMemorialDays();
      // After the stored memorial days are reloaded, the derived counts are recomputed at once so
      // the cache matches them.
      this.updateMemorialDays(this.date);
   }

   /**
    * Posts code 0 to the worker. Unlike the request methods below, it does not remove a pending
    * code 0 first, so repeated calls queue repeated messages.
    */
   public void sendRefreshMessage() {
      if(this.workerThread != null && this.workerThread.handler != null) {
         this.workerThread.handler.sendEmptyMessage(0);
      }

   }

   private void registerTimeReceiver() {
      try {
         // A failed registration is only printed; date keys then change only on explicit refresh
         // requests.
         this.activity.registerReceiver(this.timeReceiver, this.intentFilter);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void unregisterTimeReceiver() {
      try {
         // Android throws IllegalArgumentException for a receiver that is not registered. It is
         // printed and ignored here, so release() can run even if registration failed.
         this.activity.unregisterReceiver(this.timeReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Each source is decided on its own: the decibel meter, the speed GPS controller, the clock
    * timer and the altitude timer. Each starts only when this watermark matches its type and
    * otherwise stops, so switching watermarks shuts down whatever the old one needed.
    */
   final void applyWatermark(String watermarkId) {
      this.onDecibelWatermark(watermarkId);
      this.onSpeedWatermark(watermarkId);
      this.applyClockWatermark(watermarkId);
      this.applyGpsWatermark(watermarkId);
   }

   public void onWatermarkChanged(String watermarkId) {
      // A null or empty id leaves the running sources as they are.
      if(!TextUtils.isEmpty(watermarkId)) {
         this.applyWatermark(watermarkId);
      }

   }

   public void release() {
      // The receiver goes first so no time broadcast posts to a worker that is quitting. activity
      // and instance are cleared last, after every source that uses them has stopped.
      this.unregisterTimeReceiver();
      if(this.workerThread != null) {
         this.workerThread.quit();
      }

      this.stopClockTimer();
      this.stopSensor();
      this.stopGpsTimer();
      this.stopGps();
      this.activity = null;
      instance = null;
   }

   /**
    * Code 2. Removing any pending message of the same code before sending keeps at most one in the
    * queue, so a burst of requests runs once. Every request method below follows this pattern with
    * its own code.
    */
   public void requestDateRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(2);
         this.workerThread.handler.sendEmptyMessage(2);
      }

   }

   /**
    * Code 3, replacing any pending one.
    */
   public void refreshLocationUi() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(3);
         this.workerThread.handler.sendEmptyMessage(3);
      }

   }

   /**
    * Code 5, replacing any pending one.
    */
   public void requestBeautyRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(5);
         this.workerThread.handler.sendEmptyMessage(5);
      }

   }

   /**
    * Code 4, replacing any pending one.
    */
   public void onCropImage() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(4);
         this.workerThread.handler.sendEmptyMessage(4);
      }

   }

   /**
    * Code 13, replacing any pending one.
    */
   public void requestSunriseRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(13);
         this.workerThread.handler.sendEmptyMessage(13);
      }

   }

   /**
    * Code 6, replacing any pending one.
    */
   public void requestSpeedRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(6);
         this.workerThread.handler.sendEmptyMessage(6);
      }

   }

   /**
    * Code 7, replacing any pending one.
    */
   public void requestTimeRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(7);
         this.workerThread.handler.sendEmptyMessage(7);
      }

   }

   /**
    * Code 8, replacing any pending one.
    */
   public void requestAddressRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(8);
         this.workerThread.handler.sendEmptyMessage(8);
      }

   }

   /**
    * Code 9, replacing any pending one.
    */
   public void requestClockRefresh() {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(9);
         this.workerThread.handler.sendEmptyMessage(9);
      }

   }

   /**
    * Code 10 with the value in arg1. Because the older pending one is removed, only the latest
    * speed waits in the queue.
    */
   public void setSpeedMessage(int value) {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(10);
         Message message = this.workerThread.handler.obtainMessage(10);
         message.arg1 = value;
         message.sendToTarget();
      }

   }

   /**
    * Code 11 with the value in arg1; a newer value replaces one still pending.
    */
   public void setTrackingMessage(int value) {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(11);
         Message message = this.workerThread.handler.obtainMessage(11);
         message.arg1 = value;
         message.sendToTarget();
      }

   }

   /**
    * Code 12. The altitude is a double, so it travels boxed in obj rather than in the int arg
    * fields; a newer value replaces one still pending.
    */
   public void setAltitudeMessage(double value) {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(12);
         Message message = this.workerThread.handler.obtainMessage(12);
         message.obj = Double.valueOf(value);
         message.sendToTarget();
      }

   }

   /**
    * Unlike updateFaceState, this has no null check, so it must not be called before attach() or
    * after release().
    */
   public void refreshFace() {
      // Code 16 carries the face manager's current nodes; a pending code 16 from updateFaceState
      // is replaced as well.
      QQFaceNode[] nodes = FaceManager.getInstance().getFaceNodes();
      this.workerThread.handler.removeMessages(16);
      Message message = this.workerThread.handler.obtainMessage(16);
      message.obj = nodes;
      message.sendToTarget();
   }

   /**
    * Without faces null nodes are sent, which the worker turns into the no-face values.
    */
   public void updateFaceState(boolean hasFaces, QQFaceNode[] nodes) {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(16);
         Message message = this.workerThread.handler.obtainMessage(16);
         message.obj = hasFaces ? nodes : null;
         message.sendToTarget();
      }

   }

   /**
    * Code 18 with the value in arg1; a newer value replaces one still pending.
    */
   public void sendEightSquareMessage(int value) {
      if(this.workerThread != null) {
         this.workerThread.handler.removeMessages(18);
         Message message = this.workerThread.handler.obtainMessage(18);
         message.arg1 = value;
         message.sendToTarget();
      }

   }

   final void initDeviceInfo() {
      // An empty model name leaves the cached phone value untouched.
      if(!TextUtils.isEmpty(Build.MODEL)) {
         String model = Build.MODEL;
         // Models whose name begins with this prefix get a fixed display name instead of the raw
         // model string.
         if(model.startsWith("2013022")) {
            model = "红米";
         }

         ConfigCache.getInstance().putAttr("phone", model);
      }

      // Both face counts start at "0"; updateFaces raises them once faces are seen.
      ConfigCache.getInstance().putAttr("faceCount", "0");
      ConfigCache.getInstance().putAttr("faceInfoCount", "0");
      // Place and sun first, then profile; neither depends on the other.
      this.updateLocation();
      this.updateProfile();
   }

   /**
    * Minutes since midnight decide day or night. Calendar field 11 is HOUR_OF_DAY and 12 is
    * MINUTE. With sunrise at 360 (06:00) and sunset at 1110 (18:30), 18:30 gives 1110 and still
    * picks the sun phase, while 18:31 gives 1111 and picks the moon phase for that calendar day.
    */
   public void refreshSunriseIcon() {
      Date current = this.date;
      if(current == null) {
         current = new Date();
      }

      Calendar calendar = Calendar.getInstance();
      calendar.setTime(current);
      int hour = calendar.get(11);
      int minute = calendar.get(12);
      long sunriseMins = DateUtils.getSunrizeMins();
      long sunsetMins = DateUtils.getSunsetMins();
      long nowMins = (long)(hour * 60 + minute);
      if(nowMins >= sunriseMins && nowMins <= sunsetMins) {
         ConfigCache.getInstance().putAttr("sunrise_IconDayAndNight", LunarCalendarUtil.getSunPhase());
      } else {
         ConfigCache.getInstance().putAttr("sunrise_IconDayAndNight", LunarCalendarUtil.getMoonPhase(calendar));
      }

      // The icon's x and y are recomputed only when LocationInfoManager marks the location as
      // changed; otherwise the earlier position stays in the cache.
      if(LocationInfoManager.getInstance().locationChanged) {
         int[] position = SunRiseSetUtil.calculatePhasePosition(sunriseMins, sunsetMins, nowMins, LocationInfoManager.getInstance().type, LocationInfoManager.getInstance().mode, LocationInfoManager.getInstance().count);
         ConfigCache.getInstance().putAttr("sunrizeset_moved_x", String.valueOf(position[0]));
         ConfigCache.getInstance().putAttr("sunrizeset_moved_y", String.valueOf(position[1]));
      }

   }

   /**
    * Same day and night rule as refreshSunriseIcon: both ends of the sunrise-to-sunset span count
    * as day. The difference is that the caller supplies the calendar and clock fields, so the
    * phase matches the date updateDateTime is writing.
    */
   private void updateSunPhase(Calendar calendar, int hour, int minute) {
      long sunriseMins = DateUtils.getSunrizeMins();
      long sunsetMins = DateUtils.getSunsetMins();
      long nowMins = (long)(hour * 60 + minute);
      if(nowMins < sunriseMins || nowMins > sunsetMins) {
         ConfigCache.getInstance().putAttr("sunrise_IconDayAndNight", LunarCalendarUtil.getMoonPhase(calendar));
      } else {
         ConfigCache.getInstance().putAttr("sunrise_IconDayAndNight", LunarCalendarUtil.getSunPhase());
      }

      if(LocationInfoManager.getInstance().locationChanged) {
         int[] position = SunRiseSetUtil.calculatePhasePosition(sunriseMins, sunsetMins, nowMins, LocationInfoManager.getInstance().type, LocationInfoManager.getInstance().mode, LocationInfoManager.getInstance().count);
         ConfigCache.getInstance().putAttr("sunrizeset_moved_x", String.valueOf(position[0]));
         ConfigCache.getInstance().putAttr("sunrizeset_moved_y", String.valueOf(position[1]));
      }

   }

   final void updateDateTime() {
      // Waits until the logic-level manager signals it is initialized, so this method blocks its
      // calling thread until then.
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getInitialized().block();
      Date current = this.date;
      if(current == null) {
         current = new Date();
      }

      Calendar calendar = Calendar.getInstance();
      calendar.setTime(current);
      // Three formats of the same date are kept, because watermarks ask for dash, slash and dot
      // forms under separate keys.
      String dateText = DateUtils.DATE_YYMMDD_FORMAT.format(current);
      String slashDate = DateUtils.DATE_YYMMDD_FORMAT2.format(current);
      String pointDate = DateUtils.DATE_YY_DOT_MM_DOT_DD_FORMAT.format(current);
      String[] parts;
      String year;
      String month;
      String day;
      // Year, month and day come from splitting the dash form. If it does not give exactly three
      // parts they stay null, and the lunar lookup below then fails with NumberFormatException,
      // which is caught.
      if(dateText != null && (parts = dateText.split("-")).length == 3) {
         year = parts[0];
         month = parts[1];
         day = parts[2];
      } else {
         year = null;
         month = null;
         day = null;
      }

      // HOUR_OF_DAY runs 0 to 23; it drives the hour-change check and the AM or PM choice below.
      int hour = calendar.get(11);
      String hourText = DateUtils.toTwoChars(calendar.get(11));
      int minute = calendar.get(12);
      String minuteText = DateUtils.toTwoChars(minute);
      String monthDotDay = null;
      String monthSlashDay;
      // If a month-and-day format throws, the slash form is stored as null. The dot form keeps
      // whatever was set before the failure.
      try {
         monthDotDay = DateUtils.DATE_M_D_FORMAT.format(current);
         monthSlashDay = DateUtils.DATE_M_D_FORMAT2.format(current);
      } catch (Exception e) {
         e.printStackTrace();
         monthSlashDay = null;
      }

      String time = hourText + ":" + minuteText;
      String time12 = DateUtils.DATE_12_HOUR_AND_MIN_FORMAT.format(current);
      String dateCN = DateUtils.getChineseMonthAndDay(calendar);
      // While the clock timer runs, its ticks own the ticking keys. Otherwise they are written
      // once here, so digit-style watermarks still match the shown date.
      if(!this.clockRunning) {
         this.updateTickingDate(current);
      }

      ConfigCache.getInstance().putAttr("lunarCalendar", LunarCalendarUtil.getFinalLunarTerm(calendar));
      // The stored "hour" is compared with the new one; it is null on the first call. On a change,
      // memorial counts are recomputed and every registered mutableHour_ key is reset to the new
      // hour. So a value picked into such a key lasts only until the hour changes, for example
      // from "9" at 9:59 to "10".
      String lastHour = (String)ConfigCache.getInstance().getAttrObject("hour");
      String hourValue = String.valueOf(hour);
      if(lastHour == null || !lastHour.equals(hourValue)) {
         this.updateMemorialDays(current);
         ConfigCache.getInstance().putAttr("hour", hourValue);

         for(int index = 0; index < this.mutableKeys.size(); ++index) {
            String key = this.mutableKeys.valueAt(index);
            if(key.startsWith("mutableHour_")) {
               ConfigCache.getInstance().putAttr(key, hourValue);
            }
         }
      }

      ConfigCache.getInstance().putAttr("month.day", monthDotDay);
      ConfigCache.getInstance().putAttr("month/day", monthSlashDay);
      ConfigCache.getInstance().putAttr("dateCN", dateCN);
      ConfigCache.getInstance().putAttr("day", day);

      try {
         // The lunar text keeps only the characters from index 6 on. An empty or null result
         // stores an empty string.
         String lunarDay = DateUtils.getLunarDayOf(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
         ConfigCache.getInstance().putAttr("lunarDate", TextUtils.isEmpty(lunarDay) ? "" : lunarDay.substring(6));
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

      // The sun or moon icon is chosen for the same calendar and clock time as the date keys.
      this.updateSunPhase(calendar, hour, minute);
      // Calendar field 7 is DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday. Mutable week keys
      // are reset only when that number changes.
      String weekNumber = String.valueOf(calendar.get(7));
      String lastWeekNumber = (String)ConfigCache.getInstance().getAttrObject("weekNumber");
      if(lastWeekNumber == null || !lastWeekNumber.equals(weekNumber)) {
         ConfigCache.getInstance().putAttr("weekNumber", weekNumber);

         for(int index = 0; index < this.mutableKeys.size(); ++index) {
            String key = this.mutableKeys.valueAt(index);
            if(key.startsWith("mutableWeek_")) {
               ConfigCache.getInstance().putAttr(key, weekNumber);
            }
         }
      }

      // When the month changes, each mutableMonth_ key gets the month without a leading zero, so
      // "03" is stored as "3". The plain "month" key keeps the zero-padded form.
      String lastMonth = (String)ConfigCache.getInstance().getAttrObject("month");
      if(lastMonth == null || !lastMonth.equals(month)) {
         ConfigCache.getInstance().putAttr("month", month);

         for(int index = 0; index < this.mutableKeys.size(); ++index) {
            String key = this.mutableKeys.valueAt(index);
            if(key.startsWith("mutableMonth_")) {
               String monthValue = month.startsWith("0") ? month.substring(1) : month;
               ConfigCache.getInstance().putAttr(key, monthValue);
            }
         }
      }

      String week = DateUtils.getWeek(calendar);
      ConfigCache.getInstance().putAttr("time", time);
      ConfigCache.getInstance().putAttr("time12", time12);
      ConfigCache.getInstance().putAttr("date", dateText);
      ConfigCache.getInstance().putAttr("slashDate", slashDate);
      ConfigCache.getInstance().putAttr("pointDate", pointDate);
      ConfigCache.getInstance().putAttr("year", year);
      ConfigCache.getInstance().putAttr("monthString", month);
      ConfigCache.getInstance().putAttr("week", week);
      // Hours 0 to 11 count as morning. The localized text comes from resources when an activity
      // is attached, with built-in fallback text otherwise; momentEN is always the English form.
      if(hour < 12) {
         ConfigCache.getInstance().putAttr("moment", this.activity == null ? "上午" : this.activity.getString(R.string.time_am));
         ConfigCache.getInstance().putAttr("momentEN", "AM");
      } else {
         ConfigCache.getInstance().putAttr("moment", this.activity == null ? "下午" : this.activity.getString(R.string.time_pm));
         ConfigCache.getInstance().putAttr("momentEN", "PM");
      }

      // This loop runs last because it moves the calendar off the shown date. It stores the day of
      // month (field 5) of each day in the calendar's week as weekday0 to weekday6. For a
      // Wednesday the 15th in a week starting Sunday, weekday0 is "12" and weekday6 is "18"; the
      // first day of the week follows the default locale.
      for(int weekday = 1; weekday <= 7; ++weekday) {
         calendar.set(7, weekday);
         ConfigCache.getInstance().putAttr("weekday" + (weekday - 1), "" + calendar.get(5));
      }

   }

   public void stopAllTimers() {
      this.stopGpsTimer();
      this.stopClockTimer();
   }

   /**
    * Splits the date and the time-to-seconds text into single characters, one cache key each, for
    * watermarks drawn digit by digit. A null argument means now and also triggers a redraw at the
    * end.
    */
   private void updateTickingDate(Date tickDate) {
      boolean usedNow;
      if(tickDate == null) {
         tickDate = new Date();
         usedNow = true;
      } else {
         usedNow = false;
      }

      String dateText = DateUtils.DATE_YYMMDD_FORMAT.format(tickDate);
      String timeText = DateUtils.DATE_HHMMSS_FORMAT.format(tickDate);
      ConfigCache.getInstance().putAttr("tickingDate", dateText);
      ConfigCache.getInstance().putAttr("tickingTimetosec", timeText);
      String[] yearDigits = new String[4];
      String[] monthDigits = new String[2];
      String[] dayDigits = new String[2];
      String[] hourDigits = new String[2];
      String[] minuteDigits = new String[2];
      String[] secondDigits = new String[2];
      if(dateText != null) {
         String[] parts = dateText.split("-");
         if(parts != null && parts.length == 3) {
            // The year text is split into four single-character keys; substring(3) puts everything
            // after the third character into the last key.
            yearDigits[0] = parts[0].substring(0, 1);
            yearDigits[1] = parts[0].substring(1, 2);
            yearDigits[2] = parts[0].substring(2, 3);
            yearDigits[3] = parts[0].substring(3);
            monthDigits[0] = parts[1].substring(0, 1);
            monthDigits[1] = parts[1].substring(1);
            dayDigits[0] = parts[2].substring(0, 1);
            dayDigits[1] = parts[2].substring(1);
         }
      }

      if(timeText != null) {
         // For "09:41:27" this gives hour0 "0", hour1 "9", min0 "4", min1 "1", second.sec0 "2" and
         // second.sec1 "7". If the text does not split into three parts, all six keys are stored
         // as null.
         String[] parts = timeText.split(":");
         if(parts != null && parts.length == 3) {
            hourDigits[0] = parts[0].substring(0, 1);
            hourDigits[1] = parts[0].substring(1, 2);
            minuteDigits[0] = parts[1].substring(0, 1);
            minuteDigits[1] = parts[1].substring(1, 2);
            secondDigits[0] = parts[2].substring(0, 1);
            secondDigits[1] = parts[2].substring(1, 2);
         }
      }

      ConfigCache.getInstance().putAttr("year0", yearDigits[0]);
      ConfigCache.getInstance().putAttr("year1", yearDigits[1]);
      ConfigCache.getInstance().putAttr("year2", yearDigits[2]);
      ConfigCache.getInstance().putAttr("year3", yearDigits[3]);
      ConfigCache.getInstance().putAttr("month0", monthDigits[0]);
      ConfigCache.getInstance().putAttr("month1", monthDigits[1]);
      ConfigCache.getInstance().putAttr("day0", dayDigits[0]);
      ConfigCache.getInstance().putAttr("day1", dayDigits[1]);
      ConfigCache.getInstance().putAttr("hour0", hourDigits[0]);
      ConfigCache.getInstance().putAttr("hour1", hourDigits[1]);
      ConfigCache.getInstance().putAttr("min0", minuteDigits[0]);
      ConfigCache.getInstance().putAttr("min1", minuteDigits[1]);
      ConfigCache.getInstance().putAttr("second.sec0", secondDigits[0]);
      ConfigCache.getInstance().putAttr("second.sec1", secondDigits[1]);
      // Only the live-clock case redraws here. When a date is given, the calling date update
      // decides when views refresh.
      if(usedNow) {
         com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
      }

   }

   /**
    * Coordinates are stored as an absolute value plus a sign key of 1 or -1, and as whole degrees
    * plus truncated minutes. Latitude -33.8688 gives latitudePosition "-1", latitude "33.8688" and
    * formatedLatitude "33°52'", because 0.8688 × 60 = 52.128 is cut to 52.
    */
   final void updateLocation() {
      int positive = 1;
      LocNameAndType location = LocationInfoManager.getInstance().getCachedLocation();
      // Without a cached location, the place and coordinate keys keep their old values, but sun
      // times are still refreshed below.
      if(location != null) {
         ConfigCache.getInstance().putAttr("poiType", location.type);
         ConfigCache.getInstance().putAttr("placeOrCity", location.name);
         ConfigCache.getInstance().putAttr("country", location.countryName);
         double latitude = SosoMapLocation.getInstance().getLatitude();
         double longitude = SosoMapLocation.getInstance().getLongitude();
         int latitudeSign;
         // Zero counts as positive, so the equator or prime meridian gives a sign of 1.
         if(latitude >= 0.0D) {
            latitudeSign = 1;
         } else {
            latitudeSign = -1;
         }

         int longitudeSign;
         if(longitude >= 0.0D) {
            longitudeSign = positive;
         } else {
            longitudeSign = -1;
         }

         double absLatitude = Math.abs(latitude);
         double absLongitude = Math.abs(longitude);
         String latitudeText = String.valueOf(absLatitude);
         String longitudeText = String.valueOf(absLongitude);
         int latitudeDegrees = (int)absLatitude;
         int longitudeDegrees = (int)absLongitude;
         ConfigCache.getInstance().putAttr("latitude", latitudeText);
         ConfigCache.getInstance().putAttr("longitude", longitudeText);
         ConfigCache.getInstance().putAttr("latitudePosition", String.valueOf(latitudeSign));
         ConfigCache.getInstance().putAttr("longitudePosition", String.valueOf(longitudeSign));
         String formattedLatitude = String.valueOf(latitudeDegrees) + "°" + String.valueOf((int)((absLatitude - (double)latitudeDegrees) * 60.0D)) + "'";
         ConfigCache.getInstance().putAttr("formatedLatitude", formattedLatitude);
         String formattedLongitude = String.valueOf(longitudeDegrees) + "°" + String.valueOf((int)((absLongitude - (double)longitudeDegrees) * 60.0D)) + "'";
         ConfigCache.getInstance().putAttr("formatedLongitude", formattedLongitude);
      }

      this.updateSunTimes();
   }

   /**
    * -10000 means no altitude was stored at the last shutter press; resetAltitude writes that
    * value. In that case the live altitude is asked for instead. A result of -20000 means unknown
    * and is shown as a dash.
    */
   final void updateAltitude() {
      double altitude = DataPrefs.getLastShutButtonPressAltitude();
      if(altitude == -10000.0D) {
         altitude = LocationInfoManager.getInstance().updateAltitude();
      }

      ConfigCache.getInstance().putAttr("gps.altitudeValue", String.valueOf(altitude));
      if(altitude == -20000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeValue", "-");
      }

      this.updateAltitudeRuler(altitude);
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
   }

   final void loadWeather() {
      // The night rule uses the real current hour, not this.date, so a picked picture still gets
      // weather for now.
      int hour = Calendar.getInstance().get(11);
      String weatherText = "";
      String weather = "";
      String temperature = "";
      // Without a weather record every text key becomes empty and pm2.5 becomes "-1".
      String pm25 = "-1";
      SparseArray<WeatherAlarmInfo> alerts = null;
      CityWeatherRecord record = LocationInfoManager.getInstance().getWeatherInfo();
      String windDirection;
      String windPower;
      SparseArray<WeatherForecast> forecasts;
      if(record != null) {
         weatherText = record.getWeatherPhenomena();
         weather = record.getCategory();
         temperature = record.getRealTimeTemp();
         pm25 = record.getPm25();
         // The wind power and direction keys take the record's day-or-night icon and text values.
         windPower = record.getDayOrNightIcon();
         windDirection = record.getDayOrNightText();
         alerts = record.getAlerts();
         forecasts = record.getDayForecasts();
      } else {
         windDirection = "";
         windPower = "";
         forecasts = null;
      }

      // Hours up to 6 and from 18 on count as night. Only the clear and cloudy categories get the
      // night marker appended, so their night icons are used.
      if(!TextUtils.isEmpty(weather) && (hour <= 6 || hour >= 18)) {
         if("晴".equals(weather)) {
            weather = weather + "夜";
         } else if("多云".equals(weather)) {
            weather = weather + "夜";
         }
      }

      ConfigCache.getInstance().putAttr("temperature", temperature);
      ConfigCache.getInstance().putAttr("weatherText", weatherText);
      ConfigCache.getInstance().putAttr("weather", weather);
      ConfigCache.getInstance().putAttr("pm2.5", pm25);
      ConfigCache.getInstance().putAttr("windPower", windPower);
      ConfigCache.getInstance().putAttr("windDirection", windDirection);
      // Each alert index i fills a type image and a level image key ending in i. Levels outside 1
      // to 4 map to the -1 image. The first alert also fills bigWhiteBGSignalLevel0, which falls
      // back to the -1 image when there are no alerts. Keys for indexes beyond the current alert
      // count keep earlier values.
      if(alerts != null && alerts.size() > 0) {
         for(int index = 0; index < alerts.size(); ++index) {
            WeatherAlarmInfo alert = alerts.get(alerts.keyAt(index));
            if(alert != null) {
               int type = alert.signalTypeInt;
               int level = alert.signalLevelInt;
               String typeKey = "weatherSentenceSignalType" + String.valueOf(index);
               String typeImage = "weatherSignalType_" + String.valueOf(type) + ".png";
               String levelKey = "weatherSentenceSignalLevel" + String.valueOf(index);
               String levelImage;
               if(level >= 1 && level <= 4) {
                  levelImage = "weatherSignalLevel_" + String.valueOf(level) + ".png";
               } else {
                  levelImage = "weatherSignalLevel_-1.png";
               }

               ConfigCache.getInstance().putAttr(typeKey, typeImage);
               ConfigCache.getInstance().putAttr(levelKey, levelImage);
               if(index == 0) {
                  ConfigCache.getInstance().putAttr("bigWhiteBGSignalLevel0", levelImage);
               }
            }
         }
      } else {
         ConfigCache.getInstance().putAttr("bigWhiteBGSignalLevel0", "weatherSignalLevel_-1.png");
      }

      // The weekly summary needs at least five daily forecasts and uses the first five in key
      // order. Fewer leaves the weekly keys unchanged.
      if(forecasts != null && forecasts.size() >= 5) {
         String[] dayNames = new String[]{"Zero", "One", "Two", "Three", "Four"};
         // CapHolder gathers the summary choices made below; its getCap() result becomes the
         // stored summary index.
         CapHolder capHolder = new CapHolder(this);
         // rows: hot, cold
         int[][] temperatureFlags = new int[2][5];
         // rows: clear or cloudy, overcast, rain, snow
         int[][] weatherFlags = new int[4][5];
         Date now = new Date();
         int hours = now.getHours();
         now.getMinutes();
         int isNight = 0;

         // Day 0 is today, and each later day adds one to the calendar's day of month.
         for(int dayIndex = 0; dayIndex < 5; ++dayIndex) {
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.add(5, dayIndex);
            Date dayTime = dayCalendar.getTime();
            int month = dayTime.getMonth() + 1;
            int dayOfMonth = dayTime.getDate();
            WeatherForecast forecast = forecasts.get(forecasts.keyAt(dayIndex));
            String forecastWeather;
            // Only today switches to the night forecast, here before 6 or from 18 on. Hour 6
            // therefore counts as night for the current weather above but as day here.
            if(dayIndex == 0 && (hours < 6 || hours >= 18)) {
               forecastWeather = forecast.weatherNight;
               isNight = 1;
            } else {
               forecastWeather = forecast.weatherDaytime;
            }

            // The hot test runs first, so a day is flagged hot or cold but never both.
            if(forecast.maxTemperature >= 32) {
               temperatureFlags[0][dayIndex] = 1;
            } else if(forecast.minTemperature <= 2) {
               temperatureFlags[1][dayIndex] = 1;
            }

            // The per-day label is month/day with no zero padding.
            ConfigCache.getInstance().putAttr("weatherTemperature" + dayNames[dayIndex], String.valueOf(month) + "/" + String.valueOf(dayOfMonth));
            // Each day sets exactly one of the four weather rows, unless its text matches none of
            // them. Only today's clear or cloudy icon gets the night marker when isNight was set.
            if(!forecastWeather.equals("晴") && !forecastWeather.equals("多云")) {
               if(forecastWeather.equals("阴")) {
                  weatherFlags[1][dayIndex] = 1;
               } else if(forecastWeather.indexOf("雨") != -1) {
                  weatherFlags[2][dayIndex] = 1;
               } else if(forecastWeather.indexOf("雪") != -1) {
                  weatherFlags[3][dayIndex] = 1;
               }
            } else {
               weatherFlags[0][dayIndex] = 1;
               if(isNight != 0 && dayIndex == 0) {
                  forecastWeather = forecastWeather + "夜";
               }
            }

            ConfigCache.getInstance().putAttr("weatherIcon" + dayNames[dayIndex], forecastWeather);
         }

         // Each row records the day index at which its running count of flagged days reaches 3, or
         // -1 if it never does. Index 2 means the first three days all match. Hot flags 1,1,1,0,0
         // reach 3 at index 2 and choose cap 0; flags 1,0,1,1,0 reach it at index 3 and choose
         // nothing.
         int[] temperatureStreaks = new int[2];

         for(int row = 0; row < 2; ++row) {
            int sum = 0;
            temperatureStreaks[row] = -1;

            for(int dayIndex = 0; dayIndex < 5; ++dayIndex) {
               sum += temperatureFlags[row][dayIndex];
               if(sum == 3) {
                  temperatureStreaks[row] = dayIndex;
                  break;
               }
            }

            if(temperatureStreaks[row] == 2) {
               capHolder.setCap(row);
            }
         }

         int[] weatherStreaks = new int[4];

         for(int row = 0; row < 4; ++row) {
            int sum = 0;
            weatherStreaks[row] = -1;

            for(int dayIndex = 0; dayIndex < 5; ++dayIndex) {
               sum += weatherFlags[row][dayIndex];
               if(sum == 3) {
                  weatherStreaks[row] = dayIndex;
                  break;
               }
            }

            // A weather streak over the first three days chooses cap 2 to 5, one per row. Three
            // matching days that end at index 3 or 4 choose cap 6 to 9 instead.
            if(weatherStreaks[row] == 2) {
               capHolder.setCap(2 + row);
            } else if(weatherStreaks[row] > 2) {
               capHolder.setCap(row + 6);
            }
         }

         // Changes between today and tomorrow. Clear or cloudy today followed by rain or snow
         // tomorrow chooses 10 or 11. Otherwise, rain or snow today followed by clear or cloudy
         // tomorrow chooses 12 or 13.
         if(weatherFlags[0][0] == 1) {
            if(weatherFlags[2][1] == 1) {
               capHolder.setCap(10);
            } else if(weatherFlags[3][1] == 1) {
               capHolder.setCap(11);
            }
         } else if(weatherFlags[0][1] == 1) {
            if(weatherFlags[2][0] == 1) {
               capHolder.setCap(12);
            } else if(weatherFlags[3][0] == 1) {
               capHolder.setCap(13);
            }
         }

         ConfigCache.getInstance().putAttr("weatherWeekDefaultStringIndex", String.valueOf(capHolder.getCap()));
      }

   }

   private void updateSunTimes() {
      // Sun times are stored only when exactly two values come back. The icon is refreshed either
      // way.
      String[] sunTimes = LocationInfoManager.getInstance().refreshSunTimes();
      if(sunTimes.length == 2) {
         ConfigCache.getInstance().putAttr("sunrise", sunTimes[0]);
         ConfigCache.getInstance().putAttr("sunset", sunTimes[1]);
      }

      this.refreshSunriseIcon();
   }

   /**
    * Fills three families of keys: the main memorial day (type 0), the baby birthday (type 1) and
    * one positive-day count per title key (type 2). A null date falls back to the fixed location
    * date, else now.
    */
   public void updateMemorialDays(Date date) {
      if(date == null) {
         Date fixedDate = SosoMapLocation.getInstance().getFixedDate();
         date = fixedDate == null ? new Date() : fixedDate;
      }

      MemorialDayHistoryItem memorial = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getMemorialDay(0, null);
      if(memorial != null && memorial.name != null && memorial.date != null) {
         String name = memorial.name;
         // Names longer than eight characters are cut to seven plus an ellipsis, so the shown name
         // is at most eight characters.
         if(name.length() > 8) {
            name = name.substring(0, 7) + "…";
         }

         int days = 0;
         if(date != null) {
            try {
               if(memorial.date != null) {
                  // If parsing the stored date fails, the count is 0 and the "today" branch below
                  // is taken.
                  days = DateUtils.getDaysBetween(date, memorial.date);
               }
            } catch (ParseException e) {
               e.printStackTrace();
               days = 0;
            }
         }

         int shownDays;
         // Negative counts are moved one further from zero before being split into digits. A count
         // of -45 shows as 46, giving digits 0,0,0,4,6; a count of 1234 gives 0,1,2,3,4.
         if(days < 0) {
            shownDays = days - 1;
         } else {
            shownDays = days;
         }

         int digit4 = Math.abs(shownDays) / 10000;
         int digit3 = Math.abs(shownDays) / 1000 % 10;
         int digit2 = Math.abs(shownDays) / 100 % 10;
         int digit1 = Math.abs(shownDays) / 10 % 10;
         int digit0 = Math.abs(shownDays) % 10;
         ConfigCache.getInstance().putAttr("memorialDay4", "" + digit4);
         ConfigCache.getInstance().putAttr("memorialDay3", "" + digit3);
         ConfigCache.getInstance().putAttr("memorialDay2", "" + digit2);
         ConfigCache.getInstance().putAttr("memorialDay1", "" + digit1);
         ConfigCache.getInstance().putAttr("memorialDay0", "" + digit0);
         // The digit count follows the shown magnitude, so -45 gives the digits of 46.
         int digitCount = Util.calNumDigits(Math.abs(days >= 0 ? days : shownDays));
         ConfigCache.getInstance().putAttr("anniversary_day_digits", "" + digitCount);
         // The raw count is stored unchanged, so it can differ by one from the shown digits when
         // it is negative.
         ConfigCache.getInstance().putAttr("anniversary_day_count", "" + days);
         // Exactly one of the three day states is flagged with "1". The others are cleared, and
         // the event text is built from the matching CalendarConstants labels.
         if(days > 0) {
            ConfigCache.getInstance().putAttr("memorialDayDi", "");
            ConfigCache.getInstance().putAttr("memorialDayTian", "");
            ConfigCache.getInstance().putAttr("memorialDayToday", "");
            ConfigCache.getInstance().putAttr("memorialDayEvent", CalendarConstants.TEXT_LABELS[0] + name + CalendarConstants.TEXT_LABELS[1]);
         } else if(days == 0) {
            ConfigCache.getInstance().putAttr("memorialDayDi", "");
            ConfigCache.getInstance().putAttr("memorialDayTian", "1");
            ConfigCache.getInstance().putAttr("memorialDayToday", "1");
            ConfigCache.getInstance().putAttr("memorialDayEvent", CalendarConstants.TEXT_LABELS[2] + name);
         } else if(days < 0) {
            ConfigCache.getInstance().putAttr("memorialDayDi", "1");
            ConfigCache.getInstance().putAttr("memorialDayTian", "");
            ConfigCache.getInstance().putAttr("memorialDayToday", "");
            ConfigCache.getInstance().putAttr("memorialDayEvent", CalendarConstants.TEXT_LABELS[3] + name + CalendarConstants.TEXT_LABELS[4]);
         }
      }

      MemorialDayHistoryItem birthday = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getMemorialDay(1, null);
      if(birthday != null && birthday.name != null && birthday.date != null) {
         try {
            Date birthDate = DateUtils.DATE_YYMMDD_FORMAT.parse(birthday.date);
            // Same day means "birth", a birth date after the shown date means "notBirth", and both
            // store zero years, months and days. Otherwise "overBirth" stores the year, month and
            // day difference. A parse failure leaves all four keys as they were.
            if(DateUtils.isSameDay(birthDate, date)) {
               ConfigCache.getInstance().putAttr("memorialDayIsBrithbabymemorialDay", "birth");
               ConfigCache.getInstance().putAttr("memorialDayYearbabymemorialDay", String.valueOf(0));
               ConfigCache.getInstance().putAttr("memorialDayMonthbabymemorialDay", String.valueOf(0));
               ConfigCache.getInstance().putAttr("memorialDayDaybabymemorialDay", String.valueOf(0));
            } else if(birthDate.after(date)) {
               ConfigCache.getInstance().putAttr("memorialDayIsBrithbabymemorialDay", "notBirth");
               ConfigCache.getInstance().putAttr("memorialDayYearbabymemorialDay", String.valueOf(0));
               ConfigCache.getInstance().putAttr("memorialDayMonthbabymemorialDay", String.valueOf(0));
               ConfigCache.getInstance().putAttr("memorialDayDaybabymemorialDay", String.valueOf(0));
            } else {
               ConfigCache.getInstance().putAttr("memorialDayIsBrithbabymemorialDay", "overBirth");
               int[] dateDiff = DateUtils.getDateDiff(birthDate, date);
               ConfigCache.getInstance().putAttr("memorialDayYearbabymemorialDay", String.valueOf(dateDiff[0]));
               ConfigCache.getInstance().putAttr("memorialDayMonthbabymemorialDay", String.valueOf(dateDiff[1]));
               ConfigCache.getInstance().putAttr("memorialDayDaybabymemorialDay", String.valueOf(dateDiff[2]));
            }
         } catch (ParseException e) {
            e.printStackTrace();
         }
      }

      // For each title key, <key>PositiveDays holds the size of a negative count and "0"
      // otherwise. Days -12 give "12", days 5 give "0", and a parse failure gives "0".
      Set<String> titleKeys = WatermarkManager.getInstance().getTitleKeys();
      if(titleKeys != null) {
         for(String titleKey : titleKeys) {
            MemorialDayHistoryItem item = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getMemorialDay(2, titleKey);
            if(item != null && item.name != null && item.date != null) {
               int days = 0;
               if(date != null) {
                  try {
                     if(item.date != null) {
                        days = DateUtils.getDaysBetween(date, item.date);
                     }
                  } catch (ParseException e) {
                     e.printStackTrace();
                  }
               }

               String key = titleKey + "PositiveDays";
               String value = (days < 0 ? days * -1 : 0) + "";
               ConfigCache.getInstance().putAttr(key, value);
            }
         }
      }

   }

   /**
    * Puts every face key back to its no-face value. For the happy score, "-1" is flagged and each
    * digit is "nil", which matches updateHappy's output for a score of 0.
    */
   final void updateFaceDefaults() {
      ConfigCache.getInstance().putAttr("faceCount", "0");
      ConfigCache.getInstance().putAttr("faceInfoCount", "0");
      ConfigCache.getInstance().putAttr("faceLevelString", "-1");
      ConfigCache.getInstance().putAttr("faceLevelImage", "0");
      ConfigCache.getInstance().putAttr("faceLevelValue", "");
      ConfigCache.getInstance().putAttr("faceHappyString", "-1");
      ConfigCache.getInstance().putAttr("faceHappyValue-1", "1");
      ConfigCache.getInstance().putAttr("faceHappyValue0", "nil");
      ConfigCache.getInstance().putAttr("faceHappyValue1", "nil");
      ConfigCache.getInstance().putAttr("faceHappyValue2", "nil");
      ConfigCache.getInstance().putAttr("facePoemString", "-1");
      ConfigCache.getInstance().putAttr("facePoemImage", "0");
      ConfigCache.getInstance().putAttr("faceTwinString", "-1");
      ConfigCache.getInstance().putAttr("faceTwinImage", "0");
      ConfigCache.getInstance().putAttr("faceTwinValueOperating", "?");
      // Watermarks labeled for dynamic face or full-screen effects have their overlay views
      // cleared.
      Set<String> labelKeys = WatermarkManager.getInstance().getLabelKeys();
      if(labelKeys != null && labelKeys.size() > 0) {
         for(String key : labelKeys) {
            String label = WatermarkManager.getInstance().getLabel(key);
            if(!TextUtils.isEmpty(label)) {
               if(label.startsWith("dynamicFace")) {
                  this.updateDynamicFace(key);
               } else if(label.startsWith("dynamicFullScreen")) {
                  this.updateDynamicFullScreen(key);
               }
            }
         }
      }

      // A new map drops the cached blessing scene indexes, so the next faces seen get freshly
      // drawn random scenes.
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sizeCache = new HashMap<>();
      ConfigCache.getInstance().putAttr("faceDynamicImage", "-1");
   }

   /**
    * With no nodes, only the headline keys get their no-face codes. With faces, the largest one by
    * width times height drives the level, happy and poem keys, and all faces feed the twin keys.
    */
   final void updateFaces(QQFaceNode[] nodes, String watermarkId) {
      if(nodes != null && nodes.length > 0) {
         ConfigCache.getInstance().putAttr("faceCount", String.valueOf(nodes.length));
         QQFaceNode[] faces = nodes.clone();
         this.updateTwin(faces);
         int largest = 0;
         int faceTotal = faces.length;

         // The comparison is strict, so on equal areas the earlier face is kept as the main face.
         for(int index = 0; index < faceTotal; ++index) {
            if(faces[largest].w * faces[largest].h < faces[index].w * faces[index].h) {
               largest = index;
            }
         }

         QQFaceNode mainFace = faces[largest];
         if(mainFace != null) {
            int gender = mainFace.gender;
            int beauty = mainFace.beauty;
            int expression = mainFace.expression;
            int facePoem = mainFace.facePoem;
            this.updateFaceLevel(gender, beauty);
            this.updateHappy(expression);
            this.updatePoem(facePoem);
         }

         if(faceTotal < 1) {
            ConfigCache.getInstance().putAttr("faceInfoCount", "0");
         } else {
            // Blessing scenes are drawn once per detection and cached in sizeCache under
            // "faceBless". The same scene stays across later frames until updateFaceDefaults
            // replaces the map; only the first face's index is read.
            ArrayList<ExtraConfig> blessItems = WatermarkManager.getInstance().getCachedEntries("faceBless");
            if(blessItems != null && blessItems.size() > 0) {
               int[] sceneIndexes = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sizeCache.get("faceBless");
               if(sceneIndexes == null) {
                  sceneIndexes = new int[faceTotal];

                  for(int index = 0; index < faceTotal; ++index) {
                     // The random value covers 0 to size+1 and is reduced modulo size. With 4
                     // entries the draws 0 to 5 map to 0,1,2,3,0,1.
                     sceneIndexes[index] = (int)(Math.random() * (double)(blessItems.size() + 2)) % blessItems.size();
                  }

                  com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sizeCache.put("faceBless", sceneIndexes);
               }

               ConfigCache.getInstance().putAttr("faceBlessSceneNumber", String.valueOf(sceneIndexes[0]));
               blessItems.get(sceneIndexes[0]).getImagePath();
               ArrayList<String> blessKeys = WatermarkManager.getInstance().getMultiValues("faceBless");
               if(blessKeys != null) {
                  for(String key : blessKeys) {
                     // Head-string keys are cleared. Every other blessing key gets text from
                     // BlessingText.blessings, which needs a row for every index the entry list
                     // can produce.
                     if(key.startsWith("faceBlessHeadString")) {
                        ConfigCache.getInstance().putAttr(key, "");
                        continue;
                     }

                     // The blessing row is chosen by the scene index, and a random column of that
                     // row is taken.
                     int count = BlessingText.blessings[sceneIndexes[0]].length;
                     ConfigCache.getInstance().putAttr(key, BlessingText.blessings[sceneIndexes[0]][(int)(Math.random() * (double)count) % count]);
                  }
               }

               // Renderer messages are re-sent only when the active watermark is the blessing one
               // itself.
               if("faceBless".equals(watermarkId)) {
                  WatermarkRenderer.getInstance().sendWatermarkMessages(watermarkId, watermarkId);
               }
            }

            // Exactly one face fills the impression, horse-lucky and per-watermark impression
            // keys. Two or more only set faceInfoCount to "2" and leave those keys as they were.
            if(faceTotal == 1) {
               ConfigCache.getInstance().putAttr("faceInfoCount", "1");
               this.updateMainImpression(mainFace);
               this.updateHorseLucky(mainFace);
               this.updateFaceImpression(watermarkId, mainFace);
            } else {
               ConfigCache.getInstance().putAttr("faceInfoCount", "2");
            }
         }

         ConfigCache.getInstance().putAttr("faceDynamicImage", faces != null && faces.length != 0 ? "1" : "-3");
         // Dynamic face overlays are cleared again so they are redrawn for the new faces.
         Set<String> labelKeys = WatermarkManager.getInstance().getLabelKeys();
         if(labelKeys != null && labelKeys.size() > 0) {
            for(String key : labelKeys) {
               String label = WatermarkManager.getInstance().getLabel(key);
               if(!TextUtils.isEmpty(label) && label.startsWith("dynamicFace")) {
                  this.updateDynamicFace(key);
               }
            }
         }
      } else {
         // Without faces, level and twin go to "-1" while happy, poem and the dynamic image go to
         // "-3". The blessing and impression keys keep their last values.
         ConfigCache.getInstance().putAttr("faceLevelString", "-1");
         ConfigCache.getInstance().putAttr("faceCount", "0");
         ConfigCache.getInstance().putAttr("faceHappyString", "-3");
         ConfigCache.getInstance().putAttr("facePoemString", "-3");
         ConfigCache.getInstance().putAttr("faceTwinString", "-1");
         ConfigCache.getInstance().putAttr("faceDynamicImage", "-3");
      }

   }

   /**
    * Like updateMainImpression, but the keys are prefixed with the watermark id, so several
    * watermarks can hold their own impression text. Both write impressionColor from the first
    * character of the same node's impressionId.
    */
   private void updateFaceImpression(String watermarkId, QQFaceNode node) {
      FaceImpressionInfo info = new FaceImpressionInfo();
      if(ImpressionManager.getInstance().fillImpression(node, info)) {
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomImpression", info.mainImpression);
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomCharacter", info.character);
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomLooks", info.looks);
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomFeatures0", info.getFeature(0));
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomFeatures1", info.getFeature(1));
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomFeatures2", info.getFeature(2));
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomFeatures3", info.getFeature(3));
         ConfigCache.getInstance().putAttr(watermarkId + "GeneralRandomFeatures4", info.getFeature(4));
         String impressionId = node.impressionId;
         if(!TextUtils.isEmpty(impressionId)) {
            ConfigCache.getInstance().putAttr("impressionColor", String.valueOf(impressionId.charAt(0)));
         }
      }

   }

   private void updateMainImpression(QQFaceNode node) {
      FaceImpressionInfo info = new FaceImpressionInfo();
      if(ImpressionManager.getInstance().fillImpression(node, info)) {
         ConfigCache.getInstance().putAttr("mainImpression", info.mainImpression);
         ConfigCache.getInstance().putAttr("character", info.character);
         ConfigCache.getInstance().putAttr("looks", info.looks);
         ConfigCache.getInstance().putAttr("features0", info.getFeature(0));
         ConfigCache.getInstance().putAttr("features1", info.getFeature(1));
         ConfigCache.getInstance().putAttr("features2", info.getFeature(2));
         ConfigCache.getInstance().putAttr("features3", info.getFeature(3));
         ConfigCache.getInstance().putAttr("features4", info.getFeature(4));
         String impressionId = node.impressionId;
         if(!TextUtils.isEmpty(impressionId)) {
            ConfigCache.getInstance().putAttr("impressionColor", String.valueOf(impressionId.charAt(0)));
         }
      }

   }

   private void updateHorseLucky(QQFaceNode node) {
      FaceImpressionInfo info = new FaceImpressionInfo();
      // Only the main impression text of the horse-lucky result is stored.
      if(ImpressionManager.getInstance().fillHorseLuckyImpression(node, info)) {
         ConfigCache.getInstance().putAttr("mainHorseLuckyImpression", info.mainImpression);
      }

   }

   /**
    * One face gives "-2" and three or more give "-4". Two faces update the twin keys only when
    * their honey values are equal; otherwise the keys keep earlier values. The pair type, image
    * base and string base depend on how many of the two have gender 0.
    */
   private void updateTwin(QQFaceNode[] nodes) {
      int pairType = 1;
      int lowOffset = 0;
      switch(nodes.length) {
      case 1:
         ConfigCache.getInstance().putAttr("faceTwinString", "-2");
         break;
      case 2:
         int honey = nodes[0].honey;
         if(honey == nodes[1].honey) {
            int femaleCount = (nodes[0].gender == 0 ? 1 : 0) + (nodes[1].gender == 0 ? 1 : 0);
            int random = (int)(Math.random() * 6.0D);
            int imageBase;
            int stringBase;
            switch(femaleCount) {
            case 0:
               pairType = 2;
               imageBase = 2200;
               stringBase = 100;
               break;
            case 1:
               pairType = 3;
               imageBase = 1200;
               stringBase = 300;
               break;
            case 2:
               imageBase = 1100;
               stringBase = 200;
               break;
            default:
               return;
            }

            FaceManager.getInstance().setDatabaseFields(null, null, null, null, null, String.valueOf(pairType), String.valueOf(honey));
            // Honey below 60 adds 0, 60 to 84 adds 10, and 85 or more adds 20; the image offset is
            // honey / 25. Two gender-0 faces with honey 72 give a string of 210 to 215, image 1102
            // and value "72%".
            int honeyOffset = honey >= 60 ? (honey < 85 ? 10 : 20) : lowOffset;
            int imageOffset = honey / 25;
            ConfigCache.getInstance().putAttr("faceTwinString", String.valueOf(stringBase + honeyOffset + random));
            ConfigCache.getInstance().putAttr("faceTwinImage", String.valueOf(imageOffset + imageBase));
            ConfigCache.getInstance().putAttr("faceTwinValueOperating", String.valueOf(honey) + "%");
         }
         break;
      default:
         ConfigCache.getInstance().putAttr("faceTwinString", "-4");
      }

   }

   /**
    * Poem values 0 to 24 map to an image, a string base and an offset, plus a random 0 to 4. A
    * value of -1 passes the range check but reaches the default case, so nothing is written;
    * values outside the range store "-3".
    */
   private void updatePoem(int poem) {
      int offset = 0;
      int base = 10;
      if(poem >= -1 && poem <= 24) {
         int random = (int)(Math.random() * 5.0D);
         int image;
         int stringBase;
         // cases fall through to build up the text offset
         switch(poem) {
         case 2:
            base = 0;
         case 0:
            base += 10;
            base += 10;
            base += 10;
            image = 1;
            stringBase = 0;
            offset = base;
            break;
         case 1:
            base = 0;
            base += 10;
            image = 1;
            stringBase = 0;
            offset = base;
            break;
         case 3:
            base = 0;
            base += 10;
            base += 10;
            image = 1;
            stringBase = 0;
            offset = base;
            break;
         case 4:
            base = 0;
            image = 1;
            stringBase = 0;
            offset = base;
            break;
         case 8:
            base = 0;
         case 9:
            offset = base + 10;
         case 7:
            offset += 10;
         case 6:
            offset += 10;
         case 5:
            image = 4;
            stringBase = 300;
            break;
         case 13:
            base = 0;
         case 10:
            offset = base + 10;
         case 12:
            offset += 10;
         case 11:
            offset += 10;
         case 14:
            image = 5;
            stringBase = 400;
            break;
         case 18:
            base = 0;
         case 19:
            offset = base + 10;
         case 17:
            offset += 10;
         case 16:
            offset += 10;
         case 15:
            image = 2;
            stringBase = 100;
            break;
         case 24:
            base = 0;
         case 20:
            offset = base + 10;
         case 21:
            offset += 10;
         case 22:
            offset += 10;
         case 23:
            image = 3;
            stringBase = 200;
            break;
         default:
            return;
         }

         // Poem 9 gives 300 + 40 + random, so 340 to 344, with image 4.
         int poemString = stringBase + offset + random;
         FaceManager.getInstance().setDatabaseFields(null, null, null, String.valueOf(poem), String.valueOf(poemString), null, null);
         ConfigCache.getInstance().putAttr("facePoemString", String.valueOf(poemString));
         ConfigCache.getInstance().putAttr("facePoemImage", String.valueOf(image));
      } else {
         ConfigCache.getInstance().putAttr("facePoemString", "-3");
      }

   }

   /**
    * The argument is a label key from WatermarkManager. Face nodes are removed from the DOM first.
    * Then image views and views tagged "Dynamic" are collected, and a view matching both tests is
    * listed twice.
    */
   public void updateDynamicFace(String watermarkId) {
      WaterMarkDomData domData = ImageLoaderProvider.getInstance().getCache().getDomData(watermarkId);
      if(domData != null && domData.rootElement != null) {
         domData.rootElement.removeFaceNodes();
         WatermarkBaseLayout rootLayout = domData.rootLayout;
         if(domData.rootLayout != null) {
            ArrayList<View> views = new ArrayList<>();

            for(int index = 0; index < rootLayout.getChildCount(); ++index) {
               View child = rootLayout.getChildAt(index);
               if(child instanceof PlainImageView) {
                  views.add(child);
               }

               // View changes must happen on the thread that owns them, so the collected views go
               // to a ClearViewsTask posted on the main looper rather than being touched here.
               Object tag = child.getTag();
               if(tag != null && tag instanceof String && "Dynamic".equals((String)tag)) {
                  views.add(child);
               }
            }

            (new Handler(Looper.getMainLooper())).post(new ClearViewsTask(this, views, rootLayout));
         }
      }

   }

   /**
    * Same pattern as updateDynamicFace, but for full-screen effects: FaceWatermarkView children
    * are handed to ClearViewsRunnable on the main looper.
    */
   public void updateDynamicFullScreen(String watermarkId) {
      WaterMarkDomData domData = ImageLoaderProvider.getInstance().getCache().getDomData(watermarkId);
      if(domData != null && domData.rootElement != null) {
         domData.rootElement.removeFullScreenEffects();
         WatermarkBaseLayout rootLayout = domData.rootLayout;
         if(rootLayout == null) {
            return;
         }

         ArrayList<View> views = new ArrayList<>();

         // A missing root layout returns before any view is collected, although the DOM effects
         // have already been removed.
         for(int index = 0; index < rootLayout.getChildCount(); ++index) {
            View child = rootLayout.getChildAt(index);
            if(child instanceof FaceWatermarkView) {
               views.add(child);
            }
         }

         (new Handler(Looper.getMainLooper())).post(new ClearViewsRunnable(this, views, rootLayout));
      }

   }

   /**
    * Requires a gender other than -1 and a beauty score from 0 to 100; otherwise only the level
    * string becomes "-1". Beauty bands add 0 to 50 in steps of 10 plus a random 0 to 5, with no
    * random below 40. Gender 1 with beauty 85 gives a string of 230 to 235 and image 201.
    */
   private void updateFaceLevel(int gender, int beauty) {
      if(gender != -1 && beauty >= 0 && beauty <= 100) {
         int random = (int)(Math.random() * 6.0D);
         int base;
         int genderType;
         if(gender == 0) {
            base = 100;
            genderType = 1;
         } else if(gender == 1) {
            base = 200;
            genderType = 2;
         } else {
            base = 300;
            genderType = 3;
         }

         FaceManager.getInstance().setDatabaseFields(String.valueOf(genderType), String.valueOf(beauty), null, null, null, null, null);
         int levelImage;
         int levelString;
         if(beauty < 40) {
            levelImage = base;
            levelString = base;
         } else if(beauty < 60) {
            levelString = base + random;
            levelImage = base;
         } else if(beauty < 70) {
            levelString = base + 10 + random;
            levelImage = base;
         } else if(beauty < 80) {
            levelString = base + 20 + random;
            levelImage = base + 1;
         } else if(beauty < 90) {
            levelString = base + 30 + random;
            levelImage = base + 1;
         } else if(beauty < 100) {
            levelString = base + 40 + random;
            levelImage = base + 2;
         } else {
            levelString = base + 50 + random;
            levelImage = base + 2;
         }

         // Genders other than 0 and 1 ignore the beauty band for the text and use only 300 plus
         // the random value.
         if(base == 300) {
            levelString = base + random;
         }

         ConfigCache.getInstance().putAttr("faceLevelString", String.valueOf(levelString));
         ConfigCache.getInstance().putAttr("faceLevelImage", String.valueOf(levelImage));
         ConfigCache.getInstance().putAttr("faceLevelValue", String.valueOf(beauty));
      } else {
         ConfigCache.getInstance().putAttr("faceLevelString", "-1");
      }

   }

   /**
    * Splits a 0 to 100 score into digit keys, with "nil" for digits that are absent. 100 gives
    * 1,0,0; 45 gives tens "4" and ones "5"; 7 gives ones "7" only. 0 gives all "nil" with the
    * single-digit flag "1". The text code uses the same bands as the face level, starting at 100.
    */
   private void updateHappy(int happy) {
      if(happy >= 0 && happy <= 100) {
         FaceManager.getInstance().setDatabaseFields(null, null, String.valueOf(happy), null, null, null, null);
         int random = (int)(Math.random() * 6.0D);
         String singleDigit;
         String hundreds;
         String tens;
         String ones;
         if(happy == 100) {
            singleDigit = "0";
            hundreds = String.valueOf(1);
            tens = String.valueOf(0);
            ones = String.valueOf(0);
         } else {
            int tensValue = happy / 10;
            boolean noTens;
            if(tensValue != 0) {
               tens = String.valueOf(tensValue);
               singleDigit = "0";
               noTens = false;
            } else {
               singleDigit = "1";
               tens = "nil";
               noTens = true;
            }

            int onesValue = happy % 10;
            if(noTens && onesValue == 0) {
               hundreds = "nil";
               ones = "nil";
            } else {
               ones = String.valueOf(onesValue);
               singleDigit = "0";
               hundreds = "nil";
            }
         }

         ConfigCache.getInstance().putAttr("faceHappyValue-1", singleDigit);
         ConfigCache.getInstance().putAttr("faceHappyValue0", ones);
         ConfigCache.getInstance().putAttr("faceHappyValue1", tens);
         ConfigCache.getInstance().putAttr("faceHappyValue2", hundreds);
         ConfigCache.getInstance().putAttr("dynamicfaceHappyValue0", ones);
         ConfigCache.getInstance().putAttr("dynamicfaceHappyValue1", tens);
         ConfigCache.getInstance().putAttr("dynamicfaceHappyValue2", hundreds);
         int happyString;
         if(happy < 40) {
            happyString = 100;
         } else if(happy < 60) {
            happyString = 100 + random;
         } else if(happy < 70) {
            happyString = random + 110;
         } else if(happy < 80) {
            happyString = random + 120;
         } else if(happy < 90) {
            happyString = random + 130;
         } else if(happy < 100) {
            happyString = random + 140;
         } else {
            happyString = random + 150;
         }

         ConfigCache.getInstance().putAttr("faceHappyString", String.valueOf(happyString));
      } else {
         ConfigCache.getInstance().putAttr("faceHappyString", "-3");
      }

   }

   /**
    * Daemon timer with its first run immediately and then every 1000 ms; it is started only by
    * applyClockWatermark.
    */
   public void startClockTimer() {
      if(!this.clockRunning) {
         synchronized(this) {
            this.clockTimer = new Timer(true);
            this.clockTimer.schedule(new ClearTimerTask(this), 0L, 1000L);
            this.clockRunning = true;
         }
      }
   }

   public void stopClockTimer() {
      if(this.clockRunning) {
         synchronized(this) {
            if(this.clockTimer != null) {
               this.clockTimer.cancel();
               this.clockTimer = null;
            }

            this.clockRunning = false;
         }
      }
   }

   /**
    * The stored shutter altitude is cleared before the first tick, so the 2000 ms ticks read a
    * live altitude rather than the one saved at capture.
    */
   public void startGpsTimer() {
      if(!this.gpsTimerRunning) {
         this.resetAltitude();
         synchronized(this) {
            this.gpsTimer = new Timer(true);
            this.gpsTimer.schedule(new TickTimerTask(this), 0L, 2000L);
            this.gpsTimerRunning = true;
         }
      }
   }

   public void stopGpsTimer() {
      if(this.gpsTimerRunning) {
         synchronized(this) {
            if(this.gpsTimer != null) {
               this.gpsTimer.cancel();
               this.gpsTimer = null;
            }

            this.gpsTimerRunning = false;
         }
      }
   }

   /**
    * The clock ticks only for the tickingTime label in capture mode; any other label, or none,
    * stops it.
    */
   private void applyClockWatermark(String watermarkId) {
      String label = WatermarkManager.getInstance().getLabel(watermarkId);
      if(label == null) {
         this.stopClockTimer();
      } else if("tickingTime".equals(label) && CameraActivity.isCaptureModeStatic()) {
         this.startClockTimer();
      } else {
         this.stopClockTimer();
      }

   }

   /**
    * The altitude timer runs only for watermarks whose type is "gps." in capture mode.
    */
   private void applyGpsWatermark(String watermarkId) {
      WaterMarkDomData domData = ImageLoaderProvider.getInstance().getCache().getDomData(watermarkId);
      if(domData != null && domData.mWatermarkType != null && domData.mWatermarkType.equals("gps.") && CameraActivity.isCaptureModeStatic()) {
         this.startGpsTimer();
      } else {
         this.stopGpsTimer();
      }

   }

   final void onBusinessCardChanged(String watermarkId) {
      if("businessCard".equals(watermarkId)) {
         this.updateProfile();
         com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
      }

   }

   @Override
   public void beforeWatermarkChange(String oldId, String newId) {
   }

   @Override
   public void afterWatermarkChange(String oldId, String newId) {
      System.currentTimeMillis();
      if(this.activity != null) {
      }

      if(this.activity != null) {
      }

      // Code 15 is posted only when the old and new watermarks differ in whether they are tied to
      // the real place or time, and it replaces any pending one.
      if(SosoMapLocation.getInstance().realPlaceOrTimeRelated(newId) != SosoMapLocation.getInstance().realPlaceOrTimeRelated(oldId) && this.workerThread != null && this.workerThread.handler != null) {
         this.workerThread.handler.removeMessages(15);
         Message message = this.workerThread.handler.obtainMessage(15);
         message.obj = newId;
         message.sendToTarget();
      }

      // Code 14 with the new id is posted on every change that finds a worker.
      if(this.workerThread != null && this.workerThread.handler != null) {
         this.workerThread.handler.removeMessages(14);
         Message message = this.workerThread.handler.obtainMessage(14);
         message.obj = newId;
         message.sendToTarget();
      }

      // The capture screen is told whether the new id begins with "face".
      if(!TextUtils.isEmpty(newId) && this.activity != null) {
         boolean isFace = newId.startsWith("face");
         Message message = this.handler.obtainMessage(800027);
         message.obj = Boolean.valueOf(isFace);
         message.sendToTarget();
      }

   }

   public void updateSpeed(int speed) {
      // Speeds below 5 show a fixed "< 5KM/h"; otherwise 42 shows as "42 KM/h". The icon level and
      // dial angle come from GpsController's static mappings.
      String speedText = 5 > speed ? "< 5KM/h" : String.valueOf(speed) + " KM/h";
      ConfigCache.getInstance().putAttr("speedString", speedText);
      int speedIcon = GpsController.speedLevel(speed);
      ConfigCache.getInstance().putAttr("speed_icon", String.valueOf(speedIcon));
      int speedPlate = GpsController.speedToAngle(speed);
      ConfigCache.getInstance().putAttr("speedPlate", String.valueOf(speedPlate));
   }

   public void setEightSquare(int value) {
      ConfigCache.getInstance().putAttr("eight_square", String.valueOf(value));
   }

   /**
    * The value is rounded to two places, then truncated. 67.456 becomes 67.46, giving db "67" and
    * dbfive "13". Any exception is swallowed, so the keys keep their old values.
    */
   public void updateDecibel(double decibel) {
      try {
         double rounded = MathUtil.round(decibel, 2);
         ConfigCache.getInstance().putAttr("db", "" + (int)rounded);
         ConfigCache.getInstance().putAttr("dbfive", "" + (int)(rounded / 5.0D));
         // A pending one-shot reading stops the meter after this first value.
         if(this.decibelPending) {
            this.stopSensor();
            this.decibelPending = false;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Reads the stored profile JSON, where "{}" means no profile. account_index and page_index must
    * be valid indexes into SettingProfileActivity's key arrays. Only JSONException is caught, and
    * a parse failure leaves every field at its default.
    */
   public void updateProfile() {
      int pageIndex = 0;
      String avatar = "";
      String diy = "";
      String accountType = "";
      String pageType = "";
      String qq = "";
      String wechat = "";
      String phone = "";
      String signature = "";
      String company = "";
      String school = "";
      String nickName = null;
      int accountIndex = 0;
      try {
         String json = DataPrefs.getPersonalJsonInfo();
         if(!json.equals("{}")) {
            JSONObject object = new JSONObject(json);
            nickName = object.optString("nickName");
            accountIndex = object.optInt("account_index");
            accountType = object.optString(SettingProfileActivity.accountKeys[accountIndex]);
            pageIndex = object.optInt("page_index");
            pageType = object.optString(SettingProfileActivity.pageKeys[pageIndex]);
            avatar = object.optString("avatar");
            diy = object.optString("diy");
            qq = object.optString("account_qq");
            wechat = object.optString("account_wechat");
            phone = object.optString("account_phone");
            signature = object.optString("signature");
            company = object.optString("company");
            school = object.optString("school");
         } else {
            nickName = null;
            accountIndex = 0;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Text fields are written only when non-empty, so a cleared profile field keeps its old
      // cache value. The two icon indexes are always written.
      if(!TextUtils.isEmpty(nickName)) {
         ConfigCache.getInstance().putAttr("NickNameString", nickName);
      }

      ConfigCache.getInstance().putAttr("AccountTypeIcon", String.valueOf(accountIndex));
      if(!TextUtils.isEmpty(accountType)) {
         ConfigCache.getInstance().putAttr("AccountTypeString", accountType);
      }

      ConfigCache.getInstance().putAttr("WeiboTypeIcon", String.valueOf(pageIndex));
      if(!TextUtils.isEmpty(pageType)) {
         ConfigCache.getInstance().putAttr("WeiboTypeString", pageType);
      }

      if(!TextUtils.isEmpty(qq)) {
         ConfigCache.getInstance().putAttr("profileQQ", qq);
      }

      if(!TextUtils.isEmpty(wechat)) {
         ConfigCache.getInstance().putAttr("profileWeixin", wechat);
      }

      if(!TextUtils.isEmpty(phone)) {
         ConfigCache.getInstance().putAttr("profileTelephone", phone);
      }

      if(!TextUtils.isEmpty(signature)) {
         ConfigCache.getInstance().putAttr("profileSignature", signature);
      }

      if(!TextUtils.isEmpty(company)) {
         ConfigCache.getInstance().putAttr("profileCompany", company);
      }

      if(!TextUtils.isEmpty(school)) {
         ConfigCache.getInstance().putAttr("profileSchool", school);
      }

      if(!TextUtils.isEmpty(avatar)) {
         ConfigCache.getInstance().putAttr("profileAvatar", avatar);
         ConfigCache.getInstance().putAttr("profileAvatarCircle", avatar);
      }

      if(!TextUtils.isEmpty(diy)) {
         ConfigCache.getInstance().putAttr("SignatureImage", diy);
      }

   }

   /**
    * A latitude or longitude of exactly 0, or a failure reading them, counts as no location and
    * shows the distance as "-". The city name is written either way.
    */
   public void updateLongDistance(boolean isLongDistanceCity) {
      double longitude = 0.0D;
      boolean hasLocation = true;
      double latitude = 0.0D;
      try {
         latitude = SosoMapLocation.getInstance().getLatitude();
         longitude = SosoMapLocation.getInstance().getLongitude();
         if(latitude == 0.0D || longitude == 0.0D) {
            hasLocation = false;
         }
      } catch (Exception e) {
         e.printStackTrace();
         hasLocation = false;
      }

      if(isLongDistanceCity) {
         String city = DataPrefs.getStoredHometown();
         String distance = hasLocation ? DataPrefs.getHometownDistance(latitude, longitude) : "-";
         ConfigCache.getInstance().putAttr("longDistanceCity", city);
         ConfigCache.getInstance().putAttr("longDistanceCityDistance", String.valueOf(distance));
      } else {
         String city = DataPrefs.getStoredLovercity();
         String distance = hasLocation ? DataPrefs.getLovercityDistance(latitude, longitude) : "-";
         ConfigCache.getInstance().putAttr("longDistanceLoveCity", city);
         ConfigCache.getInstance().putAttr("longDistanceLoveCityDistance", distance);
      }

   }

   /**
    * A new meter is built only when there is none or the current one is not running. If
    * construction throws, any earlier meter held in sensorHelper is started again.
    */
   private void startSensor() {
      if(this.sensorHelper == null || !this.sensorHelper.isRunning()) {
         try {
            this.sensorHelper = new DecibelMeter(this.activity.handler, this.activity);
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(this.sensorHelper != null) {
            this.sensorHelper.start();
         }
      }

   }

   public void stopSensor() {
      if(this.sensorHelper != null) {
         this.sensorHelper.stop();
      }

   }

   /**
    * The album status is cleared in every branch. The meter runs only for watermarks of type "db"
    * with an activity attached, and then in capture mode, when activeKey is set, or when a
    * pendingKey other than "db" is set.
    */
   public void onDecibelWatermark(String watermarkId) {
      WaterMarkDomData domData = ImageLoaderProvider.getInstance().getCache().getDomData(watermarkId);
      if(!TextUtils.isEmpty(this.activeKey)) {
         if("db".equals(this.activeKey)) {
            ConfigCache.getInstance().putAttr("decibel.album.status", "");
         } else {
            ConfigCache.getInstance().putAttr("decibel.album.status", "");
         }

         if(domData != null && domData.mWatermarkType != null && domData.mWatermarkType.equals("db")) {
            com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
         }
      } else {
         ConfigCache.getInstance().putAttr("decibel.album.status", "");
      }

      if(this.activity != null && (CameraActivity.isCaptureModeStatic() || !TextUtils.isEmpty(this.activeKey) || !TextUtils.isEmpty(this.pendingKey) && !"db".equals(this.pendingKey)) && domData != null && "db".equals(domData.mWatermarkType)) {
         // Because && binds tighter than ||, a set activeKey alone makes the reading one-shot.
         // Otherwise it also takes a non-db pendingKey and pick mode.
         if(!TextUtils.isEmpty(this.activeKey) || !TextUtils.isEmpty(this.pendingKey) && !"db".equals(this.pendingKey) && this.activity.isPickMode()) {
            this.decibelPending = true;
         }

         this.startSensor();
      } else {
         this.stopSensor();
      }

   }

   /**
    * When activeKey is set, the GPS status is cleared, and any key other than "speedString" puts
    * dash and zero placeholders into the speed keys. The controller runs only for speed watermarks
    * in capture mode.
    */
   public void onSpeedWatermark(String watermarkId) {
      WaterMarkDomData domData = ImageLoaderProvider.getInstance().getCache().getDomData(watermarkId);
      if(!TextUtils.isEmpty(this.activeKey)) {
         ConfigCache.getInstance().putAttr("gps.status", "");
         if("speedString".equals(this.activeKey)) {
            ConfigCache.getInstance().putAttr("gps.album.status", "");
         } else {
            ConfigCache.getInstance().putAttr("gps.album.status", "-");
            ConfigCache.getInstance().putAttr("speed_icon", String.valueOf(0));
            ConfigCache.getInstance().putAttr("speedString", "- KM/h");
            ConfigCache.getInstance().putAttr("speedPlate", String.valueOf(0));
         }
      } else {
         ConfigCache.getInstance().putAttr("gps.album.status", "");
      }

      // A redraw is requested only in live use (empty activeKey) on a speed watermark.
      if(TextUtils.isEmpty(this.activeKey) && domData != null && domData.mWatermarkType != null && domData.mWatermarkType.equals("speedString")) {
         com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
      }

      if(CameraActivity.isCaptureModeStatic() && domData != null && domData.mWatermarkType != null && domData.mWatermarkType.equals("speedString")) {
         this.startGps();
      } else {
         this.stopGps();
      }

   }

   /**
    * If construction of the controller fails, gpsController stays null and nothing is refreshed.
    */
   private void startGps() {
      // One controller is kept and reused; each call refreshes it.
      if(this.gpsController == null) {
         try {
            this.gpsController = new GpsController(this.activity.handler, this.activity);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if(this.gpsController != null) {
         this.gpsController.refresh();
      }
   }

   public void stopGps() {
      if(this.gpsController != null) {
         this.gpsController.stop();
      }

   }

   /**
    * Clears both album status keys along with the live GPS status.
    */
   public void clearGpsStatus() {
      ConfigCache.getInstance().putAttr("gps.status", "");
      ConfigCache.getInstance().putAttr("gps.album.status", "");
      ConfigCache.getInstance().putAttr("decibel.album.status", "");
   }

   /**
    * Maps an altitude to the smallest ruler band that holds it. 350 gives "500", anything above
    * 8000 gives "8848", values from -1 up to 5 give "0", and -1 or below gives "-10". The unknown
    * value -20000 is stored as its double text, "-20000.0".
    */
   private void updateAltitudeRuler(double altitude) {
      if(altitude == -20000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", String.valueOf(-20000.0D));
      } else if(altitude <= -1.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "-10");
      } else if(altitude <= 5.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "0");
      } else if(altitude <= 200.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "200");
      } else if(altitude <= 500.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "500");
      } else if(altitude <= 1000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "1000");
      } else if(altitude <= 2000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "2000");
      } else if(altitude <= 4000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "4000");
      } else if(altitude <= 5000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "5000");
      } else if(altitude <= 6000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "6000");
      } else if(altitude <= 8000.0D) {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "8000");
      } else {
         ConfigCache.getInstance().putAttr("gps.altitudeRulerType", "8848");
      }

   }

   /**
    * -10000 is the "nothing stored" marker that updateAltitude checks before falling back to a
    * live altitude.
    */
   protected void resetAltitude() {
      DataPrefs.setLastShutButtonPressAltitude(-10000.0D);
   }

   public boolean isGpsTimerRunning() {
      return this.gpsTimerRunning;
   }

   /**
    * Registers the three mutable keys for this suffix and seeds each one from its own stored
    * value, or else from the shared hour, week number or month. Months lose a leading zero, and
    * the month key is skipped when no month is known yet. Each call appends three more entries at
    * index size().
    */
   public void onTimeEnumPicker(String suffix) {
      // Locks the key list while appending. updateDateTime walks the list without taking this
      // lock.
      synchronized(this.mutableKeys) {
         String hourKey = "mutableHour_" + suffix;
         String storedHour = (String)ConfigCache.getInstance().getAttrObject(hourKey);
         String hourValue = TextUtils.isEmpty(storedHour) ? (String)ConfigCache.getInstance().getAttrObject("hour") : storedHour;
         this.mutableKeys.put(this.mutableKeys.size(), hourKey);
         ConfigCache.getInstance().putAttr(hourKey, hourValue);
         String weekKey = "mutableWeek_" + suffix;
         String storedWeek = (String)ConfigCache.getInstance().getAttrObject(weekKey);
         String weekValue = TextUtils.isEmpty(storedWeek) ? (String)ConfigCache.getInstance().getAttrObject("weekNumber") : storedWeek;
         this.mutableKeys.put(this.mutableKeys.size(), weekKey);
         ConfigCache.getInstance().putAttr(weekKey, weekValue);
         String monthKey = "mutableMonth_" + suffix;
         String monthValue = (String)ConfigCache.getInstance().getAttrObject(monthKey);
         if(TextUtils.isEmpty(monthValue)) {
            monthValue = (String)ConfigCache.getInstance().getAttrObject("month");
         }

         this.mutableKeys.put(this.mutableKeys.size(), monthKey);
         if(!TextUtils.isEmpty(monthValue)) {
            String trimmedMonth = monthValue.startsWith("0") ? monthValue.substring(1) : monthValue;
            ConfigCache.getInstance().putAttr(monthKey, trimmedMonth);
         }
      }

   }
}
