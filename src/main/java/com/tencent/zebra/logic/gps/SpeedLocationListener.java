/*
 * Turns each GPS fix into speed and heading updates for AppServices, using the state held in its
 * GpsSpeedTracker. From the second fix on, it adds the rounded distance from the previous position
 * to the total and derives km/h from the whole-second interval since the last update. It reports a
 * heading once three consecutive fixes reach 3 km/h. Provider on and off events start and stop the
 * tracker.
 */
package com.tencent.zebra.logic.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.util.MathUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class SpeedLocationListener
  implements LocationListener
{
  final GpsSpeedTracker owner;
  
  SpeedLocationListener(GpsSpeedTracker owner)
  {
    this.owner = owner;
  }
  
  public void onLocationChanged(Location location)
  {
    if (location == null) {
      return;
    }
    StringBuffer log = new StringBuffer(256);
    log.append("time : ");
    log.append(location.getTime());
    log.append("\nlatitude : ");
    log.append(location.getLatitude());
    log.append("\nlontitude : ");
    log.append(location.getLongitude());
    log.append("\nradius : ");
    log.append("\nspeed : ");
    log.append(location.getSpeed());
    log.append("\nsatellite : ");
    log.append("\nsdk version : ");
    log.append("\nisCellChangeFlag : ");
    // The count is raised before the check, so the first fix only falls through to store its
    // position.
    this.owner.fixCount = Integer.valueOf(this.owner.fixCount.intValue() + 1);
    double latitude = location.getLatitude();
    double longitude = location.getLongitude();
    double speed = location.getSpeed();
    if (this.owner.fixCount.intValue() != 1)
    {
      double lastLatitude = this.owner.lastLatitude;
      double lastLongitude = this.owner.lastLongitude;
      // Rounded to two decimals, which is centimeters.
      double distance = Math.round(GpsSpeedTracker.distanceMeters(lastLatitude, lastLongitude, latitude, longitude) * 100.0D) / 100.0D;
      this.owner.totalDistance += distance;
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      this.owner.currentTime = format.format(new Date());
      try
      {
        this.owner.lastInterval = ((format.parse(this.owner.currentTime).getTime() - format.parse(this.owner.lastTime).getTime()) / 1000L);
      }
      catch (ParseException e)
      {
        e.printStackTrace();
      }
      this.owner.lastTime = this.owner.currentTime;
      // meters per second converted to km/h
      double kmh = distance / this.owner.lastInterval * 3600.0D / 1000.0D;
      // Returning here skips storing the new position, so the next fix measures from the older
      // one, while lastTime has already moved on. For example, 10 m over 2 s gives 10/2*3600/1000
      // = 18 km/h.
      if (this.owner.lastInterval == 0 || kmh > 10000.0D) {
        return;
      }
      AppServices.getInstance().updateSpeed(MathUtil.round3(kmh));
      // speeds acts as a run of consecutive fixes at 3 km/h or more; a slower fix empties it, and
      // a heading is sent only while the run holds three or more.
      if (3.0D <= kmh) {
        this.owner.speeds.add(Double.valueOf(kmh));
      } else if (this.owner.speeds != null) {
        this.owner.speeds.clear();
      }
      if (this.owner.speeds.size() >= 3.0D)
      {
        double bearing = this.owner.bearingBetween(lastLatitude, lastLongitude, latitude, longitude);
        int i = this.owner.directionSector(bearing);
        AppServices.getInstance().updateDirection(i);
      }
    }
    this.owner.lastLongitude = longitude;
    this.owner.lastLatitude = latitude;
    this.owner.lastSpeed = speed;
    try
    {
      // Blocks the calling thread for 500 ms after each handled fix.
      Thread.sleep(500L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
  
  public void onProviderDisabled(String provider)
  {
    this.owner.stop();
  }
  
  public void onProviderEnabled(String provider)
  {
    this.owner.start();
  }
  
  public void onStatusChanged(String provider, int status, Bundle extras) {}
}
