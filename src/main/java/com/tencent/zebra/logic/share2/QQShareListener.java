/*
 * Receives the result of a QQ share started by QQShareTask: an error posts message 1 to the
 * manager's handler, which shows a failure toast; completion files a report; cancel does nothing.
 */
package com.tencent.zebra.logic.share2;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

class QQShareListener implements IUiListener {

    final QQShareTask task;
    
    QQShareListener(QQShareTask task) {
        this.task = task;
    }
    
    @Override
    public void onError(UiError error) {
        if (task.manager.handler != null) {
            task.manager.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onComplete(Object obj) {
        DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(8, 31));
    }

    @Override
    public void onCancel() {
    }
}
