/*
 * Callback that delivers a loaded `LocationInfo` and reports progress as a count out of a maximum.
 */
package com.tencent.zebra.logic.mgr.listener;

import com.tencent.zebra.data.database.LocationInfo;

public abstract interface LocalDataListener
{
  public abstract void onDataLoaded(LocationInfo locationInfo);

  public abstract void onProgress(int progress, int max);
}
