/*
 * Collects report entries in memory, persists them through ReportStorage and uploads them in
 * batches of at most 20. createReport starts an entry for a known API name, and fillCommonFields
 * completes it and appends it to the list. upload then sends one entry as a URL query, or several
 * as name-value pairs, on a new thread. A 200 response removes the entries that were sent. flush
 * writes the current list to storage, and the constructor reloads stored entries and deletes the
 * file.
 */
package com.tencent.zebra.logic.report.store;

import android.text.TextUtils;

import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.util.AddressUtil;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.ResponseCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReportManager implements ResponseCallback {

    private static ReportManager instance = null;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * These are the exact command ids that createReport accepts; any other api name yields no
     * report.
     */
    public static final String[] apiNames = new String[] {
        "net.flash2get", "net.getcategory", "net.getlibraryver",
        "net.getwatermark", "net.getwatermarkscene", "net.poifeedback", "net.poiget",
        "net.poisearch", "net.recommendget"
    };

    /**
     * Shared by addReport, upload and the response callback; entries keep insertion order, so the
     * oldest are sent and removed first.
     */
    private List<ReportData> reports;

    /**
     * Number of entries the last upload sent, capped at 20; onStringResponse trims that many from
     * the front of the list.
     */
    private int sentCount;

    public ReportManager() {
        restoreReports();
    }

    private void restoreReports() {
        if (reports == null) {
            reports = new ArrayList<ReportData>();
        }
        // Stored entries move into memory and the file is deleted, so they exist only in memory
        // until flush writes them out again.
        List<ReportData> list = loadStoredReports();
        if (list != null) {
            reports.addAll(list);
            clearStoredReports();
        }
    }

    public void flush() {
        int count = reports.size();
        if (count == 0) {
            return;
        }
        // Appends to whatever is already stored rather than replacing it, and leaves the in-memory
        // list untouched.
        saveReports(reports);
    }

    public void addReport(ReportData report) {
        reports.add(report);
    }

    public void clearReports() {
        int count = reports.size();
        if (count > 0) {
            reports.clear();
        }
    }

    public List<NameValuePair> buildParams(List<ReportData> datas) {

        List<NameValuePair> nameValuePairs;
        if (datas == null) {
            return null;
        }
        int count = datas.size();
        // Only the first 20 entries are encoded, which matches the sentCount cap in upload.
        if (20 < count) {
            datas = datas.subList(0, 20);
            count = datas.size();
        }
        List<String> commonKeys = new ArrayList<String>(10);
        commonKeys.add(ReportData.keyApn());
        commonKeys.add(ReportData.keyResultCode());
        commonKeys.add(ReportData.keyFrequency());
        commonKeys.add(ReportData.keyReleaseVersion());
        commonKeys.add(ReportData.keyAppId());
        commonKeys.add(ReportData.keySdkVersion());
        commonKeys.add(ReportData.keyDevice());
        commonKeys.add(ReportData.keyCommandId());
        commonKeys.add(ReportData.keyTmCost());
        commonKeys.add(ReportData.keyStime());
        // Zero or one entry gives null; upload sends a single entry through buildQuery instead.
        if (count <= 1) {
            return null;
        }
        List<String> diffKeys = new ArrayList<String>();
        nameValuePairs = new ArrayList<NameValuePair>();
        if (datas != null && datas.size() > 0) {
            ReportData first = datas.get(0);
            // Each of the ten keys is compared between the first entry and every entry, including
            // the first itself. A key joins diffKeys as soon as any pair is unequal under
            // valuesEqual, so a key whose first value is null or a Long always joins.
            for (int i = 0; i < datas.size(); i++) {
                ReportData temp = datas.get(i);
                if (!diffKeys.contains(ReportData.keyApn())
                        && !ReportData.valuesEqual(first.get(ReportData.keyApn()), temp.get(ReportData.keyApn()))) {
                    diffKeys.add(ReportData.keyApn());
                }
                if (!diffKeys.contains(ReportData.keyResultCode())
                        && !ReportData.valuesEqual(first.get(ReportData.keyResultCode()),
                                temp.get(ReportData.keyResultCode()))) {
                    diffKeys.add(ReportData.keyResultCode());
                }
                if (!diffKeys.contains(ReportData.keyFrequency())
                        && !ReportData.valuesEqual(first.get(ReportData.keyFrequency()),
                                temp.get(ReportData.keyFrequency()))) {
                    diffKeys.add(ReportData.keyFrequency());
                }
                if (!diffKeys.contains(ReportData.keyReleaseVersion())
                        && !ReportData.valuesEqual(first.get(ReportData.keyReleaseVersion()),
                                temp.get(ReportData.keyReleaseVersion()))) {
                    diffKeys.add(ReportData.keyReleaseVersion());
                }
                if (!diffKeys.contains(ReportData.keyAppId())
                        && !ReportData.valuesEqual(first.get(ReportData.keyAppId()), temp.get(ReportData.keyAppId()))) {
                    diffKeys.add(ReportData.keyAppId());
                }
                if (!diffKeys.contains(ReportData.keySdkVersion())
                        && !ReportData.valuesEqual(first.get(ReportData.keySdkVersion()),
                                temp.get(ReportData.keySdkVersion()))) {
                    diffKeys.add(ReportData.keySdkVersion());
                }
                if (!diffKeys.contains(ReportData.keyDevice())
                        && !ReportData.valuesEqual(first.get(ReportData.keyDevice()), temp.get(ReportData.keyDevice()))) {
                    diffKeys.add(ReportData.keyDevice());
                }
                if (!diffKeys.contains(ReportData.keyCommandId())
                        && !ReportData.valuesEqual(first.get(ReportData.keyCommandId()),
                                temp.get(ReportData.keyCommandId()))) {
                    diffKeys.add(ReportData.keyCommandId());
                }
                if (!diffKeys.contains(ReportData.keyTmCost())
                        && !ReportData.valuesEqual(first.get(ReportData.keyTmCost()), temp.get(ReportData.keyTmCost()))) {
                    diffKeys.add(ReportData.keyTmCost());
                }
                if (!diffKeys.contains(ReportData.keyStime())
                        && !ReportData.valuesEqual(first.get(ReportData.keyStime()), temp.get(ReportData.keyStime()))) {
                    diffKeys.add(ReportData.keyStime());
                }
            }
            // Keys that are equal across all entries are sent once, taken from the first entry;
            // String.valueOf turns a missing value into the text null.
            commonKeys.removeAll(diffKeys);
            int commonCount = commonKeys.size();
            if (commonCount > 0) {
                for (int i = 0; i < commonCount; i++) {
                    NameValuePair nvp = new BasicNameValuePair(commonKeys.get(i), String.valueOf(first.get(commonKeys
                            .get(i))));
                    nameValuePairs.add(nvp);
                }
            }
            int keysCount = diffKeys.size();
            if (keysCount > 0) {
                StringBuffer keySb = new StringBuffer();
                Iterator<String> keyIt = diffKeys.iterator();
                while (keyIt.hasNext()) {
                    keySb.append(keyIt.next() + ",");
                }
                // Removes the trailing comma; diffKeys follows the check order, so differing apn,
                // tmcost and stime give key=apn,tmcost,stime.
                keySb.deleteCharAt(keySb.length() - 1);
                NameValuePair nvp_key = new BasicNameValuePair("key", keySb.toString());
                nameValuePairs.add(nvp_key);
                // Each differing value is named entryIndex_keyIndex, both counted from 1. With
                // three entries and key=apn,tmcost,stime, pairs 1_1 to 3_1 hold the apn values,
                // 1_2 to 3_2 the tmcost values and 1_3 to 3_3 the stime values.
                for (int j = 0; j < keysCount; j++) {
                    String key = diffKeys.get(j);
                    for (int k = 0; k < count; k++) {
                        ReportData reportData = datas.get(k);
                        Object value = reportData.get(key);
                        NameValuePair nvp = new BasicNameValuePair(String.valueOf(k + 1) + "_"
                                + String.valueOf(j + 1), String.valueOf(value));
                        nameValuePairs.add(nvp);
                    }
                }
            }
            // The count is the number of encoded entries, at most 20, not the full list size.
            NameValuePair nvp_count = new BasicNameValuePair("count", String.valueOf(count));
            nameValuePairs.add(nvp_count);
        }
        return nameValuePairs;
    }

    /**
     * Builds ?key=value&... from the first entry alone for all ten keys, URL-encoding each value
     * and leaving it empty when missing, e.g. ?apn=wifi&resultcode=0&... An empty list makes
     * get(0) throw, so callers must pass at least one entry.
     */
    public String buildQuery(List<ReportData> datas) {
        String params;
        if (datas == null) {
            return null;
        }
        datas = 20 < datas.size() ? datas.subList(0, 20) : datas;

        List<String> commonKeys = new ArrayList<String>(10);
        commonKeys.add(ReportData.keyApn());
        commonKeys.add(ReportData.keyResultCode());
        commonKeys.add(ReportData.keyFrequency());
        commonKeys.add(ReportData.keyReleaseVersion());
        commonKeys.add(ReportData.keyAppId());
        commonKeys.add(ReportData.keySdkVersion());
        commonKeys.add(ReportData.keyDevice());
        commonKeys.add(ReportData.keyCommandId());
        commonKeys.add(ReportData.keyTmCost());
        commonKeys.add(ReportData.keyStime());

        StringBuffer sb = new StringBuffer();
        sb.append("?");
        ReportData reportData = datas.get(0);
        int commonCount = commonKeys.size();
        for (int i = 0; i < commonCount; i++) {
            sb.append(commonKeys.get(i));
            sb.append("=");
            sb.append(reportData.get(commonKeys.get(i)) != null ? URLEncoder.encode(String.valueOf(reportData
                    .get(commonKeys.get(i)))) : "");
            sb.append("&");
        }
        // Removes the trailing &; the loop always adds ten pairs, so there is one to remove.
        sb.deleteCharAt(sb.length() - 1);
        params = sb.toString();
        return params;
    }

    public List<ReportData> loadStoredReports() {
        return ReportStorage.load();
    }

    public void clearStoredReports() {
        ReportStorage.clear();
    }

    public void saveReports(List<ReportData> reports) {
        List<ReportData> datas;
        datas = ReportStorage.load();
        // When nothing readable is stored, load returns null and the given list is written on its
        // own.
        if (datas != null) {
            datas.addAll(reports);
            ReportStorage.save(datas);
        } else {
            ReportStorage.save(reports);
        }
    }

    /**
     * Null or empty names are rejected before the loop, and matching is exact and case-sensitive.
     */
    private boolean isApiName(String api) {
        boolean flag = false;
        if (!TextUtils.isEmpty(api)) {
            for (String name : apiNames) {
                if (name.equals(api)) {
                    return true;
                }
            }
        }
        return flag;
    }

    public ReportData createReport(String api, int frequency) {
        ReportData reportData = null;
        // An unknown api name returns null without reading the network state.
        if (isApiName(api)) {
            reportData = new ReportData();

            long timeStamp = Calendar.getInstance().getTimeInMillis();

            String networkType = null;
            // Codes 0 to 3 map to labels; any other code leaves apn null.
            switch (NetworkUtils.getNetworkType(AppContextHolder.getAppContext())) {
                case 0:
                    networkType = "unknow";
                    break;
                case 1:
                    networkType = "wifi";
                    break;
                case 2:
                    networkType = "3G";
                    break;
                case 3:
                    networkType = "2G";
                    break;
                default:

                    break;
            }
            reportData.put(ReportData.keyApn(), networkType);
            // stime is stored in seconds, while startMillis keeps full millis for the cost that
            // fillCommonFields computes later.
            reportData.put(ReportData.keyStime(), timeStamp / 1000);
            reportData.put(ReportData.keyCommandId(), api);
            reportData.put(ReportData.keyFrequency(), frequency);
            reportData.setStartMillis(timeStamp);
            reportData.setTimestampSeconds(timeStamp / 1000);
        }
        return reportData;
    }

    public void fillCommonFields(ReportData reportData, int resultCode) {
        // Expects an entry from createReport; tmcost is the millis elapsed since its startMillis,
        // e.g. 1500 when this call comes 1.5 s later.
        long cost = Calendar.getInstance().getTimeInMillis() - reportData.getStartMillis();
        String sdkVertion = "AND_QZ_" + DeviceUtils.getAppVersionName(AppContextHolder.getAppContext());
        String androidVertion = DeviceUtils.getDeviceOSVersion();
        String imei = DeviceUtils.getDeviceImei(AppContextHolder.getAppContext());
        reportData.put(ReportData.keyReleaseVersion(), sdkVertion);
        reportData.put(ReportData.keySdkVersion(), androidVertion);
        reportData.put(ReportData.keyDevice(), imei);
        reportData.put(ReportData.keyResultCode(), resultCode);
        reportData.put(ReportData.keyTmCost(), cost);
        // Completed entries join the in-memory list and wait for upload or flush.
        addReport(reportData);
    }

    /**
     * The request runs on a new thread, and reports stay in memory until the 200 response clears
     * the ones that were sent. Reports added in between stay for the next upload.
     */
    public synchronized void upload() {
        int count = reports.size();
        if (count == 0) {
            return;
        }
        try {
            String url = AddressUtil.MM_REPORT_URL;
            List<NameValuePair> nv = null;
            String query = null;
            // A single entry travels in the URL and nv stays null; two or more entries go as
            // name-value pairs.
            if (count == 1) {
                query = buildQuery(reports);
                url += query;
            } else {
                nv = buildParams(reports);
            }
            // Matches the 20-entry cap in buildParams, so the response removes exactly the entries
            // that were encoded.
            sentCount = Math.min(count, 20);
            new Thread(new HttpRequestTask(url, nv, this)).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStringResponse(String res, int code) {
        if (200 == code) {
            // Math.min keeps subList within bounds if the list shrank while the request ran, for
            // example through clearReports. Non-200 codes and the error callbacks leave entries in
            // place for the next upload.
            reports.subList(0, Math.min(sentCount, reports.size())).clear();
        }
    }

    @Override
    public void onBytesResponse(byte[] data, int code) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onErrorWithCode(Exception e, int code) {
    }

}
