/*
 * Collects upload reports in a buffer as they arrive and, when a batch completes, drains the
 * buffer and posts the entries as one JSON document to the upload report URL. The buffer is the
 * only shared state, and it is guarded by synchronizing on the list itself. Reports may therefore
 * be added from other threads while a batch is being sent.
 */
package com.tencent.component.upload.report;

import com.tencent.component.upload.UploadService;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class DefaultUploadImageReport implements UploadService.OnReportCallback {
    private ArrayList<ImageReportObject> reportList = new ArrayList<ImageReportObject>();

    public DefaultUploadImageReport() {
    }

    @Override
    public void onUploadReport(ReportObject report) {

        // Only plausible timings are kept. Elapse must be positive and at most 15 minutes (900000
        // ms). For example, a 2048-byte report with elapse 0 is dropped.
        if (report.getFileSize() <= 0 || report.getElapse() <= 0 || report.getElapse() > 15 * 60 * 1000) {
            return;
        }

        synchronized (reportList) {
            // Precondition: every report passed in must be an ImageReportObject, otherwise this
            // cast throws ClassCastException.
            reportList.add((ImageReportObject)report);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void batchComplate() {

        // The buffer is copied and cleared under the lock, so reports arriving during the slow
        // network post go into the next batch instead of being lost or sent twice.
        ArrayList<ImageReportObject> cloneList = new ArrayList<ImageReportObject>();
        synchronized (reportList) {
            cloneList.addAll(reportList);
            reportList.clear();
        }
        StringBuffer body = new StringBuffer();
        // The body has the form {"count":N,"data":[...]}. An empty buffer still produces and posts
        // {"count":0,"data":[]}.
        body.append("{\"count\":").append(cloneList.size());
        body.append(",\"data\":[");
        // A comma goes before every element except the first.
        boolean isNoFirst = false;
        for (ImageReportObject obj : cloneList) {
            if (isNoFirst)
                body.append(',');
            else
                isNoFirst = true;
            obj.toJson(body);
        }
        body.append("]}");

        HttpPost httpRequest = new HttpPost(ReportObject.getReportUrl(ReportObject.OP_UP));
        try {
            HttpEntity httpentity = new StringEntity(body.toString(), "UTF-8");
            httpRequest.setEntity(httpentity);
            HttpClient httpclient = new DefaultHttpClient();

            HttpResponse httpResponse = null;

            // The request runs synchronously on whichever thread calls batchComplate.
            httpResponse = httpclient.execute(httpRequest);

            httpResponse.getStatusLine().getStatusCode();
        } catch (Exception e) {
            // On any failure the trace is printed. The entries were already cleared from the
            // buffer, so they are not sent again.
            e.printStackTrace();
        }
    }

    public static class ImageReportObject extends ReportObject {

        public ImageReportObject(int networkType, int retCode, long fileSize, long startTime, long endTime,
                String errMsg) {
            super(networkType, retCode, fileSize, startTime, endTime, errMsg);
        }

        /**
         * Appends this report's JSON object to the shared buffer. It returns the whole buffer's
         * contents so far, not just this object.
         */
        public String toJson(StringBuffer buf) {
            buf.append("{");
            buf.append("\"terminal\":\"").append(REPORT_TERMINAL).append("\",");
            buf.append("\"terminalver\":\"").append(REPORT_TERMINALVER).append("\",");
            buf.append("\"delay\":").append(getElapse()).append(",");
            buf.append("\"size\":").append(getFileSize()).append(",");
            buf.append("\"network\":").append(getNetworkType()).append(",");
            // The end time is divided by 1000 using integer division, so an endTime of 12345 is
            // written as 12.
            buf.append("\"time\":").append(getEndTime() / 1000);
            if (getErrMsg() != null && !"".equalsIgnoreCase(getErrMsg())) {
                buf.append(",");
                // Only the message goes through JSONObject.quote, which escapes it. The other
                // fields are numbers or fixed constants and are written raw.
                buf.append("\"msg\":").append(JSONObject.quote(getErrMsg()));
            }
            buf.append("}");
            return buf.toString();
        }
    }
}
