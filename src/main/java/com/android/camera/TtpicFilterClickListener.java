/*
 * Handles a click by opening the photo filter in the external app when DeviceUtils finds it
 * installed at the required version, otherwise showing a download dialog; in both cases a usage
 * report is queued with a 500 delay.
 */
package com.android.camera;

import android.view.View;

import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.AddressUtil;
import com.tencent.zebra.util.DeviceUtils;

class TtpicFilterClickListener implements View.OnClickListener
{
  final CameraActivity activity;

  TtpicFilterClickListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onClick(View v)
  {
    if (DeviceUtils.isAppVersionInstalled(this.activity.appContext, "com.tencent.ttpic", 10))
      this.activity.openPhotoFilter(this.activity.appContext, this.activity.gotoPhotoFilterAction);
    else
      this.activity.showDownloadDialog(AddressUtil.RISED_BY_FILTER_DOWNLOAD_TTPIC_URL);
    ReportInfo info = ReportInfo.create(5, 62);
    DataReport.getInstance().reportDelay(info, 500);
  }
}
