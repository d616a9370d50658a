/*
 * Keeps a static, sampled buffer of download reports and posts them in batches. uploadReport
 * filters each report, keeps roughly one in twenty, and triggers a flush once the cache reaches
 * ten entries or ten minutes have passed since the last flush. uploadReportImmediately swaps out
 * the cache and resets the timer under the shared lock, then builds and posts the JSON batch on a
 * new background thread. All state is static, so every caller in the process shares one cache and
 * one timer.
 */
package com.tencent.component.upload.report;

import android.os.SystemClock;

import com.tencent.component.common.NetworkState;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadImageReport
{
  private static final Object lock = new Object();
  private static ArrayList<DownloadReportObject> mCacheList = new ArrayList<DownloadReportObject>();
  private static Random random = new Random();
  /**
   * Holds the uptime at class load and is reset at each flush. It measures time since the last
   * flush, and uptimeMillis does not advance during deep sleep.
   */
  private static long startTime = SystemClock.uptimeMillis();
  private static final int MAX_COUNT = 10;
  private static final String TAG = DownloadImageReport.class.getSimpleName();
  public static final int LOCAL_RET_CODE_UNKNOW = -99999;
  public static final int LOCAL_RET_CODE_TRY_FAILED = -99998;
  public static final int LOCAL_RET_CODE_NETWORK_FAIL = -99997;
  public static final int LOCAL_RET_CODE_FNF_EXP = 1;
  public static final int LOCAL_RET_CODE_IO_EXP = 2;
  public static final int LOCAL_RET_CODE_OOM_ERR = 3;
  public static final int LOCAL_RET_CODE_EXP = 4;
  public static final int LOCAL_RET_CODE_ILL_EXP = 5;
  public static final int LOCAL_RET_CODE_SOCKET_EXP = 6;
  public static final int LOCAL_RET_CODE_SOCKET_TO_EXP = 7;

  public static void uploadReport(DownloadReportObject report)
  {
    // Same sanity filter as the upload reporter: elapse must be positive and no more than 900000
    // ms (15 minutes).
    if ((report.getFileSize() <= 0L) || (report.getElapse() <= 0L) || (report.getElapse() > 900000L)) {
      return;
    }
    long time = SystemClock.uptimeMillis() - startTime;
    // Only about one report in twenty is kept
    int rInt = random.nextInt(20);
    if (rInt == 0)
      synchronized (lock) {
        mCacheList.add(report);
      }
    // The flush check runs for every report that passes the filter, whether or not it was sampled.
    // For example, an unsampled report arriving 11 minutes after the last flush still triggers a
    // send of whatever is cached.
    if ((mCacheList.size() >= 10) || (time >= 600000L))
      uploadReportImmediately();
  }

  public static void uploadReportImmediately()
  {
    // Without a connection nothing happens. The cache and the timer are left as they are, so a
    // later report retries the flush.
    if (NetworkState.g().isNetworkConnected()) {
      final ArrayList<DownloadReportObject> listToSend;
      synchronized (lock) {
        // A fresh list is assigned, not cleared, so the thread owns the old list alone while new
        // reports go into the new one.
        listToSend = new ArrayList<DownloadReportObject>(mCacheList);
        mCacheList = new ArrayList<DownloadReportObject>();
        startTime = SystemClock.uptimeMillis();
      }
      // The JSON building and the HTTP post run on a new thread, so the caller is never blocked on
      // the network.
      new Thread()
      {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
          ArrayList<DownloadReportObject> list = listToSend;

          JSONObject json = new JSONObject();
          try {
            json.put("count", list.size());
            JSONArray array = new JSONArray();
            // Each entry carries url, size, delay, network, the terminal constants, errcode and
            // time in seconds. msg is added only when it is non-empty.
            for (DownloadImageReport.DownloadReportObject dlObj : list) {
              JSONObject j = new JSONObject();
              j.put("url", dlObj.getUrl());
              j.put("size", dlObj.getFileSize());
              j.put("delay", dlObj.getElapse());
              j.put("network", dlObj.getNetworkType());
              j.put("terminal", ReportObject.REPORT_TERMINAL);
              j.put("terminalver", ReportObject.REPORT_TERMINALVER);
              j.put("errcode", dlObj.getRetCode());
              j.put("time", dlObj.getEndTime() / 1000);
              String errMsg = dlObj.getErrMsg();
              if ((errMsg != null) && (!("".equalsIgnoreCase(errMsg)))) {
                j.put("msg", errMsg);
              }

              array.put(j);
            }

            // If a JSONException interrupts building, the object built up to that point is still
            // posted below.
            json.put("data", array);
          }
          catch (JSONException e) {
          }
          // OP_DOWN selects the download report endpoint, the base URL plus "op=down".
          HttpPost httpRequest = new HttpPost(ReportObject.getReportUrl(ReportObject.OP_DOWN));
          try {
            HttpEntity httpentity = new StringEntity(json.toString(), "UTF-8");
            httpRequest.setEntity(httpentity);
            HttpClient httpclient = new DefaultHttpClient();

            HttpResponse httpResponse = null;

            httpResponse = httpclient.execute(httpRequest);

            int res = httpResponse.getStatusLine().getStatusCode();
            // Whatever the outcome, the batch is not put back into the cache, so a failed or
            // non-200 send drops those reports.
            if (res == 200) {
              listToSend.clear();
            }
          }
          catch (UnsupportedEncodingException e) {
          }
          catch (ClientProtocolException e) {
          }
          catch (IOException e)
          {
          }
        }
      }
      .start();
    }
  }

  public static class DownloadReportObject extends ReportObject
  {
    private String url;

    /**
     * Adds the downloaded URL to the common report fields. Elapse is still derived by the
     * superclass from the start and end times.
     */
    public DownloadReportObject(String url, int networkType, int retCode, long fileSize, long startTime, long endTime, String errMsg)
    {
      super(networkType, retCode, fileSize, startTime, endTime, errMsg);
      this.url = url;
    }

    public String getUrl() {
      return this.url;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
}
