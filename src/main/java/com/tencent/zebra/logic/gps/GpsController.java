/*
 * Keeps the watermark's GPS attributes in ConfigCache in step with the GPS provider and drives one
 * shared GpsSpeedTracker. Each refresh creates the tracker if needed and writes the idle or active
 * placeholder attributes when the provider state has changed. If the tracker is not already
 * running, refresh then starts it when GPS is on or stops it when GPS is off. stop marks the idle
 * attributes as due again and halts the tracker.
 */
package com.tencent.zebra.logic.gps;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.watermark.ConfigCache;

public class GpsController
{
  /**
   * Static, so every controller instance shares and reuses one tracker across refreshes.
   */
  private static GpsSpeedTracker tracker;
  private Handler handler = null;
  Context context = null;
  private Boolean gpsEnabled = Boolean.valueOf(false);
  /**
   * Together with needActiveUi, this flag makes each placeholder set get written once per
   * transition rather than on every refresh; the idle set starts out due.
   */
  private static boolean needIdleUi = true;
  private static boolean needActiveUi = false;

  public GpsController(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }

  public void refresh()
  {
    updateState();
  }

  public void stop()
  {
    needIdleUi = true;
    stopTracker();
  }

  private void updateState()
  {
    if (tracker == null) {
      try
      {
        tracker = new GpsSpeedTracker(this.handler, this.context);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (!isGpsEnabled()) {
      showIdleStatus();
    } else {
      showActiveStatus();
    }
    // A running tracker is left alone here; its own provider listener stops it when GPS is turned
    // off.
    if (!tracker.isRunning()) {
      if (tracker.isGpsEnabled()) {
        tracker.start();
      } else {
        tracker.stop();
      }
    }
  }

  private void showIdleStatus()
  {
    if (needIdleUi)
    {
      ConfigCache.getInstance().putAttr("eight_square", "9");
      ConfigCache.getInstance().putAttr("speed_icon", "0");
      ConfigCache.getInstance().putAttr("speedString", "- KM/h");
      ConfigCache.getInstance().putAttr("speedPlate", "0");
      ConfigCache.getInstance().putAttr("gps.status", "-");
      WatermarkManager.getInstance().notifyDataChanged();
      needIdleUi = false;
      needActiveUi = true;
    }
  }

  private void showActiveStatus()
  {
    if (needActiveUi)
    {
      ConfigCache.getInstance().putAttr("eight_square", "8");
      ConfigCache.getInstance().putAttr("speed_icon", "0");
      ConfigCache.getInstance().putAttr("speedString", "- KM/h");
      ConfigCache.getInstance().putAttr("speedPlate", "0");
      ConfigCache.getInstance().putAttr("gps.status", "");
      WatermarkManager.getInstance().notifyDataChanged();
      needIdleUi = true;
      needActiveUi = false;
    }
  }

  private void stopTracker()
  {
    if (tracker != null) {
      tracker.stop();
    }
  }

  /**
   * Queries the system LocationManager directly, whether or not the tracker was created.
   */
  public boolean isGpsEnabled()
  {
    return ((LocationManager)this.context.getSystemService("location")).isProviderEnabled("gps");
  }

  public static int speedLevel(double speed)
  {
    return GpsSpeedTracker.speedLevel(Double.valueOf(speed));
  }

  public static int speedToAngle(double speed)
  {
    return GpsSpeedTracker.speedToAngle(speed);
  }
}
