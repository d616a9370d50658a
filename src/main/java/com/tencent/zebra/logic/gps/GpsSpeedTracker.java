/*
 * Registers for GPS fixes and supplies the geometry that turns successive fixes into speed and
 * heading. start records a second-resolution start time that SpeedLocationListener later uses as
 * the base for its interval, and stop unregisters that listener. The listener writes the shared
 * fields here (last position, fix count, recent speeds, times, distance) and calls distanceMeters,
 * bearingBetween and directionSector. The static speedLevel and speedToAngle map a speed to a
 * level and to a dial angle.
 */
package com.tencent.zebra.logic.gps;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GpsSpeedTracker
{
  private static String LOG_PREFIX = "LOCATION:";
  /**
   * Volatile so a check from another thread sees the value set by start or stop; it becomes true
   * only once GPS is enabled.
   */
  private volatile boolean running = false;
  private Handler handler = null;
  Context context = null;
  double lastSpeed;
  double lastLongitude;
  double lastLatitude;
  Integer fixCount = Integer.valueOf(0);
  /**
   * Speeds of consecutive fixes at 3 km/h or more; the listener clears it on any slower fix.
   */
  List<Double> speeds;
  private LocationManager locationManager = null;
  String startTime = "";
  String currentTime = "";
  String lastTime = "";
  long initialDelay = 0L;
  long lastInterval = 0L;
  double speedFactor = 0.36D;
  double totalDistance = 0.0D;
  LocationListener locationListener = new SpeedLocationListener(this);
  double minDistance = 2.0D;


  public GpsSpeedTracker(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
    initLocationManager();
  }

  private void initLocationManager()
  {
    if (this.locationManager == null) {
      this.locationManager = ((LocationManager)this.context.getSystemService("location"));
    }
    this.speeds = new ArrayList();
  }

  public void start()
  {
    if (!this.running) {
      try
      {
        if (isGpsEnabled())
        {
          this.running = true;
          SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          this.startTime = startFormat.format(new Date());
          // Seeds lastTime, which the first fix leaves untouched, so the second fix measures its
          // interval from this start time.
          this.lastTime = this.startTime;

          Criteria criteria = new Criteria();
          criteria.setAccuracy(1);
          criteria.setAltitudeRequired(true);
          criteria.setBearingRequired(true);
          criteria.setCostAllowed(false);
          criteria.setPowerRequirement(3);

          Location lastKnownLocation = this.locationManager.getLastKnownLocation("gps");
          // Asks for fixes with a 1000 ms minimum time and a 2 m minimum distance, delivered to
          // the shared listener.
          this.locationManager.requestLocationUpdates("gps", 1000L, 2.0F, this.locationListener);
          if (lastKnownLocation != null)
          {
            double d1 = lastKnownLocation.getLatitude();
            double d2 = lastKnownLocation.getLongitude();
            double d3 = lastKnownLocation.getSpeed();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.currentTime = format.format(new Date());
            try
            {
              // Gives whole seconds between two second-resolution timestamps, so any fraction of a
              // second is dropped.
              this.initialDelay = ((format.parse(this.currentTime).getTime() - startFormat.parse(this.startTime).getTime()) / 1000L);
            }
            catch (ParseException e)
            {
              e.printStackTrace();
            }
          }
          else if (this.locationManager.getLastKnownLocation("network") != null)
          {
            Toast.makeText(this.context, "无法启动定位服务", Toast.LENGTH_SHORT);
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Errors go to the handler as a message with what -1 and the exception text as obj.
        Message message = this.handler.obtainMessage(-1, "" + e.getLocalizedMessage());
        this.handler.sendMessage(message);
      }
    }
  }

  public void stop()
  {
    this.locationManager.removeUpdates(this.locationListener);
    this.running = false;
  }

  public boolean isRunning()
  {
    return this.running;
  }

  public boolean isGpsEnabled()
  {
    return this.locationManager.isProviderEnabled("gps");
  }

  private static double toRadians(double degrees)
  {
    return 3.141592653589793D * degrees / 180.0D;
  }

  // haversine distance in meters
  public static double distanceMeters(double lat1, double lon1, double lat2, double lon2)
  {
    double d1 = toRadians(lat1);
    double d2 = toRadians(lat2);
    double d3 = toRadians(lon1) - toRadians(lon2);

    double d4 = Math.pow(Math.sin((d1 - d2) / 2.0D), 2.0D);
    // 6378.137 km times 1000 gives meters; for example, 0.001 degrees of latitude along a meridian
    // comes to about 111.3 m.
    return 6378.137D * (2.0D * Math.asin(Math.sqrt(d4 + Math.cos(d1) * Math.cos(d2) * Math.pow(Math.sin(d3 / 2.0D), 2.0D)))) * 1000.0D;
  }

  // maps a bearing in degrees to one of eight compass sectors
  final int directionSector(double bearing)
  {
    // Sector 0 covers [345,360) and [0,15), and every other in-range bearing hits a branch, so 8
    // survives only for NaN. A shared boundary goes to the earlier branch: 90 and 105 both give 2.
    int i = 8;
    if (!(bearing >= 345.0D) && !(bearing < 15.0D))
    {
      if ((bearing >= 15.0D) && (bearing < 75.0D))
      {
        i = 1;
      }
      else if ((bearing >= 75.0D) && (bearing <= 105.0D))
      {
        i = 2;
      }
      else if ((bearing >= 105.0D) && (bearing <= 165.0D))
      {
        i = 3;
      }
      else if ((bearing >= 165.0D) && (bearing <= 195.0D))
      {
        i = 4;
      }
      else if ((bearing >= 195.0D) && (bearing <= 255.0D))
      {
        i = 5;
      }
      else if ((bearing >= 255.0D) && (bearing < 285.0D))
      {
        i = 6;
      }
      else if ((bearing >= 285.0D) && (bearing <= 345.0D))
      {
        i = 7;
      }
    }
    else
    {
      i = 0;
    }
    return i;
  }

  public static int speedLevel( Double speed){

    // Levels are 0 below 5, 1 from 5 to 20, 2 up to 120, 3 up to 400 and 4 above; for example, 20
    // gives 1 and 20.5 gives 2, while NaN fails every test and gives 0.
    if(5.0D > speed)
      return 0;
    else if(20.0D >= speed && 5.0D <= speed)
      return 1;
    else if(120.0D >= speed && 20.0D < speed )
      return 2;
    else if(400.0D >= speed && 120.0D < speed)
      return 3;
    else if(400.0D < speed )
      return 4;
    else
      return 0;
  }

  public static int speedToAngle(double speed)
  {
    // One step per 5 units of speed and 6 degrees per step, capped at 234 from step 39: 100 gives
    // step 20 and 120 degrees, and 195 or more gives 234.
    int anlge = (int)(speed / 5);

    return anlge >= 39 ? 234:anlge * 6;
  }

  final double bearingBetween(double lat1, double lon1, double lat2, double lon2)
  {
    double d1 = radians(lat1);
    double d2 = radians(lat2);
    double startLon = radians(lon1);
    double d3 = radians(lon2);
    double y = Math.sin(d3 - startLon) * Math.cos(d2);
    double x = Math.cos(d1) * Math.sin(d2) - Math.sin(d1) * Math.cos(d2) * Math.cos(d3 - startLon);
    // atan2 yields -180 to 180, and adding 360 then subtracting it above 360 maps the result into
    // (0,360]. Due north therefore comes out as 360, which directionSector still puts in sector 0.
    double bearing = Math.toDegrees(Math.atan2(y, x)) + 360.0D;
    double result = bearing;
    if (bearing > 360.0D) {
      result = bearing - 360.0D;
    }
    return result;
  }

  private double radians(double d)
  {
    return 3.141592653589793D * d / 180.0D;
  }
}
