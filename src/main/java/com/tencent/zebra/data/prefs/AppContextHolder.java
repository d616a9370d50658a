/*
 * Keeps two Context references in static fields shared by the whole process; both stay null until
 * their setters run.
 */
package com.tencent.zebra.data.prefs;

import android.content.Context;

public class AppContextHolder {
  /**
   * BasePrefs.getContext and the static block of GlobalConfigPrefs read this, so set it before
   * either is used.
   */
  private static Context appContext = null;
  private static Context dataContext = null;

  /**
   * Returns the appContext.
   */
  public static Context getAppContext() {
    return appContext;
  }

  /**
   * Sets the appContext.
   */
  public static void setAppContext(Context appContext) {
    AppContextHolder.appContext = appContext;
  }

  /**
   * Returns the dataContext.
   */
  public static Context getDataContext() {
    return dataContext;
  }

  /**
   * Sets the dataContext.
   */
  public static void setDataContext(Context dataContext) {
    AppContextHolder.dataContext = dataContext;
  }
  
}
