/*
 * Report callback that accepts each upload report and each batch-complete notice and discards
 * both, doing no work.
 */
package com.tencent.component.upload.report;

import com.tencent.component.upload.UploadService;

public class DefaultConsoleReport implements UploadService.OnReportCallback {

    private static final String TAG = DefaultConsoleReport.class.getName();

    public DefaultConsoleReport() {
    }

    @Override
    public void onUploadReport(ReportObject report) {
    }

    @Override
    public void batchComplate() {
    }
}
