/*
 * Runs the camera activity's startup work as a Runnable, reading and writing fields on the
 * activity it was built with. It initialises watermark data and app services, starts the watermark
 * database download and the ad fetch, and applies intent extras. It then settles on a category and
 * watermark id: intent values first, then the last saved ones, then table defaults. It may then
 * trigger an update check and load a category into the watermark manager if none is current. It
 * finally initialises config defaults, posts a TitlebarHolder to the UI thread and sends the ad
 * state to the activity handler.
 */
package com.android.camera;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.weather.DefaultItemTable;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.advert.AdDataFetcher;
import com.tencent.zebra.logic.mgr.AppVersionManager;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.watermark.ConfigCache;

class ActivityInitTask implements Runnable
{
  final CameraActivity activity;

  ActivityInitTask(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void run()
  {
    // A proxy launch with a pending picture path sends message 20008 to the handler first, before
    // the initialisation steps below.
    if ((this.activity.galleryApp.isProxyLaunch()) && (!TextUtils.isEmpty(ProxyDataManager.getInstance().pendingPicPath)))
      this.activity.handler.sendEmptyMessage(20008);
    System.currentTimeMillis();
    WatermarkManager.getInstance().initData();
    AppServices.getInstance().init();
    System.currentTimeMillis();
    WatermarkManager.getInstance().downloadWatermarkDb(this.activity.hasSavedData);
    AdDataFetcher.fetchFastBusData(this.activity.stateListener);
    System.currentTimeMillis();
    // The empty checks below only fill ids still empty after this call, so any id it sets is kept.
    this.activity.handleIntentExtras(this.activity.getIntent(), false);
    if (TextUtils.isEmpty(this.activity.watermarkId))
      this.activity.watermarkId = GlobalConfigPrefs.getLastSid();
    if (TextUtils.isEmpty(this.activity.categoryId))
      this.activity.categoryId = GlobalConfigPrefs.getLastTid();
    // With no saved category either, index 1 of the default tables is used: categoryIds[1] with
    // the first watermark of watermarkIds[1].
    if (TextUtils.isEmpty(this.activity.categoryId))
    {
      this.activity.categoryId = DefaultItemTable.categoryIds[1];
      this.activity.watermarkId = DefaultItemTable.watermarkIds[1][0];
    }
    String[] ids = DefaultItemTable.categoryIds;
    int len = ids.length;
    boolean matched = false;
    // The id "recent" matches on the first pass whatever the table holds, as long as the table is
    // non-empty; comparison ignores case, so "RECENT" is kept too.
    for (int i = 0; i < len; ++i)
    {
      String id = ids[i];
      if ((this.activity.categoryId.equalsIgnoreCase("recent")) || (this.activity.categoryId.equalsIgnoreCase(id)))
      {
        matched = true;
        break;
      }
    }
    // fall back to the first default category when the stored one is unknown
    if (!matched)
    {
      this.activity.categoryId = DefaultItemTable.categoryIds[0];
      this.activity.watermarkId = DefaultItemTable.watermarkIds[0][0];
    }
    if (!this.activity.hasSavedData)
      this.activity.checkUpdateNow();
    if (TextUtils.isEmpty(com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentAlbum()))
    {
      // Only a restart with saved data, on the version code equal to app_version_code_2_0 and not
      // a proxy launch, reopens the "recent" category with no watermark; every other case loads
      // the resolved category and watermark.
      if ((this.activity.hasSavedData) && (AppVersionManager.getInstance().getAppVersionCode() == this.activity.resources.getInteger(R.integer.app_version_code_2_0)) && (!this.activity.galleryApp.isProxyLaunch()))
        com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory("recent", (String) null);
      else
        com.tencent.zebra.watermark.WatermarkManager.getInstance().loadCategory(this.activity.categoryId, this.activity.watermarkId);
    }
    System.currentTimeMillis();
    ConfigCache.getInstance().initDefaults();
    System.currentTimeMillis();
    System.currentTimeMillis();
    this.activity.runOnUiThread(new TitlebarHolder(this));
    System.currentTimeMillis();
    // The ad state travels in arg1 of message 80018; the null check skips sending when the
    // activity has no handler.
    if (this.activity.handler != null)
    {
      int adState = WatermarkManager.getInstance().getAdState();
      Message message = this.activity.handler.obtainMessage(80018);
      message.arg1 = adState;
      message.sendToTarget();
    }
  }
}
