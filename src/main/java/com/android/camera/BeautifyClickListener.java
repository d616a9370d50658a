/*
 * Handles a click by opening face beautification in the external photo app when DeviceUtils finds
 * it installed at the required version, otherwise offering its download; in both cases a usage
 * report is queued with a 500 delay.
 */
package com.android.camera;

import android.view.View;

import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.AddressUtil;
import com.tencent.zebra.util.DeviceUtils;

class BeautifyClickListener implements View.OnClickListener
{
  final CameraActivity activity;

  BeautifyClickListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onClick(View v)
  {
    if (DeviceUtils.isAppVersionInstalled(this.activity.appContext, "com.tencent.ttpic", 10))
      this.activity.openFaceBeauty(this.activity.appContext, this.activity.gotoFaceBeautyAction);
    else
      this.activity.showDownloadDialog(AddressUtil.RISED_BY_BEAUTYFY_DOWNLOAD_TTPIC_URL);
    ReportInfo info = ReportInfo.create(5, 61);
    DataReport.getInstance().reportDelay(info, 500);
  }
}
