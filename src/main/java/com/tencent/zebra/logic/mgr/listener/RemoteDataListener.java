/*
 * Callback that delivers a loaded `CityWeatherRecord` and reports progress as a count out of a
 * maximum.
 */
package com.tencent.zebra.logic.mgr.listener;

import com.tencent.zebra.data.database.CityWeatherRecord;

public abstract interface RemoteDataListener
{
  public abstract void onDataLoaded(CityWeatherRecord cityWeatherRecord);

  public abstract void onProgress(int progress, int max);
}
