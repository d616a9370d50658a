/*
 * Acts on upload outcome codes. Code 1 drops the in-flight batch and, if stored data remains and
 * canStartReport allows, starts another upload. Code 2 restores the batch and resends it once.
 * Both branches record a create(10, 90) result item through reportSync.
 */
package com.tencent.zebra.logic.report;

import android.os.Handler;
import android.os.Message;

class ReportHandler
  extends Handler
{
  final DataReport report;
  /**
   * Counts resends after code 2. It is reset on the next failure once it has reached 1, or when
   * code 1 finds no stored data.
   */
  private int retryCount = 0;
  
  ReportHandler(DataReport ref)
  {
    this.report = ref;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      if (this.report.mUploadData != null) {
        this.report.mUploadData.clear();
      }
      this.report.mUploadData = null;
      if ((this.report.mStoredData == null) || (this.report.mStoredData.size() == 0))
      {
        this.retryCount = 0;
      }
      else if (this.report.canStartReport())
      {
        this.report.sendReport();
      }
      ReportInfo info = ReportInfo.create(10, 90);
      info.setRet(ReportConfig.RET_SUCCESS);
      DataReport.getInstance().reportSync(info);
    }
    else if (msg.what == 2)
    {
      this.report.restoreUploadData();
      ReportInfo info = ReportInfo.create(10, 90);
      info.setRet(ReportConfig.RET_OTHERS);
      DataReport.getInstance().reportSync(info);
      // retry once after a failed upload
      if (this.retryCount < 1)
      {
        if (this.report.canStartReport()) {
          this.report.sendReport();
        }
        this.retryCount += 1;
      }
      else
      {
        this.retryCount = 0;
      }
    }
  }
}
