/*
 * Runs location commands for a LocationHandlerThread by message code, using the state in
 * service.locationHelper. Code 0 sets up the listener, verifies the registration code and starts
 * listening; code 1 asks SOSOMapLBSApi for updates; code 2 removes them. mIsVerifySuccess gates
 * code 1 and mIsRegListener gates code 2, so a removal only follows a successful request.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.os.Message;

import com.tencent.map.lbsapi.api.SOSOMapLBSApi;

class LocationHandler extends Handler
{
  final LocationHandlerThread service;

  LocationHandler(LocationHandlerThread paramLocationHandlerThread)
  {
    this.service = paramLocationHandlerThread;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      System.currentTimeMillis();
      this.service.locationHelper.initLocationListener();
      this.service.locationHelper.mIsVerifySuccess = SOSOMapLBSApi.getInstance().verifyRegCode("Zebra_LOC", "YOUR_REG_CODE");
      this.service.locationHelper.startLocListener();
      return;
    case 1:
      // No request is made if verification failed or no context is set.
      if ((!this.service.locationHelper.mIsVerifySuccess) || (this.service.locationHelper.mContext == null))
        return;
      // The listener is created on demand if it is missing.
      if (this.service.locationHelper.mListener == null)
      {
        this.service.locationHelper.initLocationListener();
      }
      SOSOMapLBSApi.getInstance().requestLocationUpdate(this.service.locationHelper.mContext.getApplicationContext(), this.service.locationHelper.mListener);
      // Records the registration so a later code 2 knows to remove it.
      this.service.locationHelper.mIsRegListener = true;
      return;
    case 2:
      if (!this.service.locationHelper.mIsRegListener)
        return;
      SOSOMapLBSApi.getInstance().removeLocationUpdate();
      this.service.locationHelper.mIsRegListener = false;
      return;
    default:
      return;
    }
  }
}
