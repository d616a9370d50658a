/*
 * Runs DataReport.saveData while holding DataReport.mDataLock, so it cannot overlap other blocks
 * synchronized on that lock.
 */
package com.tencent.zebra.logic.report;

class SaveDataTask
  implements Runnable
{
  final DataReport report;
  
  SaveDataTask(DataReport ref)
  {
    this.report = ref;
  }
  
  @Override
  public void run()
  {
    synchronized (DataReport.mDataLock)
    {
      this.report.saveData();
    }
  }
}
