/*
 * Queues usage-report entries, keeps them as JSON in preferences and uploads them in batches. init
 * loads device data and the stored entries, then starts one shared ReportThread; report and
 * reportDelay hand entries to that thread. reportSync stamps an entry with resolution, market,
 * account, network, location and camera settings, then appends it under mDataLock and saves the
 * list. sendReport moves up to 30 entries into mUploadData, saves the rest, encodes the batch into
 * a UniPacket, compresses it with LZ4 and posts an HTTP request. canStartReport holds back a new
 * batch while one is pending, for up to 120 seconds, and restoreUploadData puts a pending batch
 * back.
 */
package com.tencent.zebra.logic.report;

import QualaLio.stReqHeader;

import DCClientInterface.stDataCollectionReq;
import DCClientInterface.stDataPackage;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.JsonUtils;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.http.ResponseCallback;
import com.tencent.zebra.util.cpuinfo.NativeProperty;
import com.tencent.zebra.util.lz4.Lz4Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class DataReport {
    private static final String TAG = DataReport.class.getSimpleName();
    /**
     * getReportMarketByString maps these tags to the codes "6" to "15", in declaration order.
     */
    public static final String MOBILE_QZ_MARKET_PORTAL = "qzoneportal";
    public static final String MOBILE_QZ_MARKET_TAKEPHOTO = "takephoto";
    public static final String MOBILE_QZ_MARKET_MILAVIO = "milavio";
    public static final String MOBILE_QZ_MARKET_BLOG = "qzoneblog";
    public static final String MOBILE_QZ_MARKET_VIP = "qzonevip";
    public static final String MOBILE_QZ_MARKET_EDIT = "qzoneedit";
    public static final String MOBILE_QZ_MARKET_BANNER = "banner";
    public static final String MOBILE_QZ_MARKET_GIFT = "giftcard"; // 礼物上报参数
    public static final String MOBILE_QZ_MARKET_AUDIOGIFT = "audiogift"; // 语音礼物上报参数
    public static final String MOBILE_QZ_MARKET_USERINFO = "userinfo"; //个人中心

    private static final int MSG_REPORT = 1;

    /**
     * Batch size limit: with 45 stored entries, sendReport uploads the first 30 and keeps the
     * other 15 for a later call.
     */
    private static final int MAX_REPORT_ENTRY_NUM = 30;
    private static final int RETRY_NUM_WHEN_FAIL = 1;
    /**
     * Codes sent to mHandler through sendMsg; CODE_UPLOAD_FAIL is sent when encoding or posting
     * the batch fails.
     */
    private static final int CODE_UPLOAD_SUCCESS = 1;
    private static final int CODE_UPLOAD_FAIL = 2;

    /**
     * Static, so every init shares one thread, and it is created only on the first call.
     */
    private static ReportThread mReportThread;
    private Context mContext;

    /**
     * Held for compound steps that move entries between mStoredData and mUploadData or serialize
     * the list; the synchronized list alone covers only single calls.
     */
    final static Object mDataLock = new Object();
    List<ReportInfo> mStoredData = Collections.synchronizedList(new ArrayList<ReportInfo>());
    /**
     * Batch taken out for the upload in progress; null or empty means no batch is pending.
     */
    List<ReportInfo> mUploadData = null;
    /**
     * Uptime in milliseconds when the last batch was taken; canStartReport measures the 120-second
     * timeout from here.
     */
    private long mLastReportTime = SystemClock.uptimeMillis();

    /**
     * Each of these stays "-1" until init or a setter fills it; reportSync copies them into every
     * entry.
     */
    private String mCamera = "-1";
    private String mFlashlight = "-1";
    private String mResolution = "-1";
    private String mMarket = "-1";
    private String mVersionName = "-1";
    private String mDevId = "-1";
    private String mLaunchMode = "1";//外部拉起的值，在应用内取，需要在启动的时候设置进来

    /**
     * Eager singleton, but init must still be given a Context before reporting.
     */
    private static DataReport instance = new DataReport();

    public static DataReport getInstance() {
        return instance;
    }

    /**
     * A repeated call replaces the context and reloads the stored entries, but it never starts a
     * second thread.
     */
    public void init(Context context) {
        this.mContext = context;
        initBaseData();

        // Replaces whatever is in memory with the entries saved in preferences.
        mStoredData = readData();

        if(mReportThread == null) {
            mReportThread = new ReportThread(this);
            mReportThread.start();
        }
    }

    /**
     * Needs init to have run first, because only init creates mReportThread.
     */
    public void save() {
        mReportThread.post(new SaveDataTask(this));
    }
    
    /**
     * Returns true when no batch is pending. A batch taken more than 120000 ms ago counts as
     * stale: it is merged back into mStoredData and true is returned, so its entries get sent
     * again.
     */
    public synchronized boolean canStartReport() {
        boolean can = true;
        if (mUploadData != null && !mUploadData.isEmpty()) {
            if (SystemClock.uptimeMillis() - mLastReportTime > 120000) {
                //Uploading is out of date
                restoreUploadData();
            } else {
                can = false;
            }
        }

        return can;
    }

    public synchronized void sendReport() {
        try {
            // With nothing stored, mUploadData keeps its previous value.
            if (mStoredData.isEmpty()) return;
            int pkgCount = mStoredData.size();
            mUploadData = new ArrayList<ReportInfo>();
            synchronized (mDataLock) {
                if (pkgCount > MAX_REPORT_ENTRY_NUM) {
                    mUploadData = new ArrayList<ReportInfo>(mStoredData.subList(0, MAX_REPORT_ENTRY_NUM));
                    // The entries after the first 30 stay stored for the next call.
                    mStoredData = mStoredData.subList(MAX_REPORT_ENTRY_NUM, pkgCount);
                } else {
                    mUploadData = new ArrayList<ReportInfo>(mStoredData);
                    mStoredData.clear();

                    // A batch made of exactly one entry with opl1 10 and opl2 90 is dropped
                    // without being uploaded.
                    if (1 == mUploadData.size()) {
                        ReportInfo testReportInfo = mUploadData.get(0);
                        if (10 == testReportInfo.getOpl1() && 90 == testReportInfo.getOpl2()) {
                            mUploadData.clear();
                            return;
                        }
                    }

                }
                // Saves the stored list without the batch; from here on the batch lives only in
                // mUploadData until restoreUploadData returns it.
                saveData();
                // Marks when the batch was taken; canStartReport reads this.
                mLastReportTime = SystemClock.uptimeMillis();
            }

            try {
                byte[] data = buildReportData(mUploadData);
                // A null result means encoding threw inside buildReportData.
                if (data == null) {
                    sendMsg(CODE_UPLOAD_FAIL);
                    return;
                }

                // The whole encoded buffer is compressed, and the request runs on the report
                // thread with listener passed along for the response.
                byte[] compressData = Lz4Utils.compressHigh(data, data.length);
                mReportThread.post(new HttpRequestTask(
                        RequestHeaders.buildUrl("dataCollection", "uploadDataCompress"),
                        listener,
                        compressData));
            } catch (Exception e) {
                sendMsg(CODE_UPLOAD_FAIL);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no handler.
     */
    final void sendMsg(int code) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(code);
        }
    }

    /**
     * Does nothing if init has not created the report thread.
     */
    public void report(ReportInfo info) {
        if (mReportThread != null) {
            mReportThread.sendReport(info, 0);
        }
    }

    public void reportDelay(ReportInfo info, int delay) {
        if (mReportThread != null) {
            mReportThread.sendReport(info, delay);
        }
    }

    /**
     * Each entry gets the shared settings, the current time and the live network and location
     * state; it is then appended and the whole list is written out again. A failed account or
     * location lookup only leaves those fields unset, and the entry is still stored.
     */
    final void reportSync(ReportInfo info) {
        try {
            info.setResolution(mResolution);
            info.setMarket(mMarket);
            try {
                info.setUin(AccountManager.getInstance().getUserInfo().getQqUin());
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setOtheraccounts(getOtheraccountsInfo());
            info.setOptime(String.valueOf(System.currentTimeMillis()));
            
            info.setNet(getNetworkState());
            try {
                SosoMapLocation sml = SosoMapLocation.getInstance();
                if (sml != null) {
                    // Degrees are scaled to millionths and truncated, e.g. a longitude of
                    // 113.2643851 becomes 113264385.
                    info.setGpslon((long) (sml.getLongitude() * 1e6));
                    info.setGpslat((long) (sml.getLatitude() * 1e6));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setCamera(mCamera);
            info.setFlashlight(mFlashlight);
            // Keeps only the lowest bit of the CPU info, so the value is 0 or 1.
            info.setArmv7(NativeProperty.getCpuInfo() & 0x1);

            // The add and the save run under one lock, so sendReport cannot split the list between
            // these two steps.
            synchronized (mDataLock) {
                mStoredData.add(info);
                saveData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void setCamera(String camera){
        mCamera = camera;
    }

    public void setFlashlight(String flashlight){
        mFlashlight = flashlight;
    }

    public void setLaunchMode(String launchMode) {
        mLaunchMode = launchMode;
    }

    public void setQZoneLaunchMode(String launchMode) {
        // Stores a code instead of the tag, e.g. "banner" becomes "12" and an unknown tag becomes
        // "-1".
        mLaunchMode = getReportMarketByString(launchMode);
    }
    public String getLauchMode() {
        return mLaunchMode;
    }

    /**
     * Appends the batch after the newer stored entries, saves, and clears mUploadData so that a
     * new batch can be taken; a null or empty batch changes nothing.
     */
    final void restoreUploadData() {
        synchronized (mDataLock) {
            if (mUploadData != null && mUploadData.size() > 0) {
                mStoredData.addAll(mUploadData);
                saveData();
                mUploadData = null;
            }
        }
    }

    /**
     * The market is fixed here. The resolution is width by height, e.g. "1080*1920". The device id
     * is the UUID without dashes, then "imei", then the IMEI, or "0" when it is empty. If a step
     * throws, the fields after it stay "-1".
     */
    private void initBaseData() {
        try {
            mMarket = "V1_AND_WMC_2.4.2_515_YYH_A";
            mVersionName = DeviceUtils.getAppVersionName(mContext);

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            mResolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;

            String imeiKey = getUUID().replace("-", "");

            String androidImei = DeviceUtils.getDeviceImei(mContext);
            androidImei = TextUtils.isEmpty(androidImei) ? "0" : androidImei;

            mDevId = imeiKey + "imei" + androidImei;
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "2" on Wi-Fi, "1" for subtype 2, "0" for subtype 3, "3" with no network, and "4" for
     * any other subtype or when a check throws.
     */
    private String getNetworkState() {
        String netType = "4";
        try {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                if (NetworkUtils.isWifiNetwork(mContext)) {
                    netType = "2";
                } else {
                    int subtype = NetworkUtils.getNetworkType(mContext);
                    switch (subtype) {
                        case 2:
                            netType = "1";
                            break;
                        case 3:
                            netType = "0";
                            break;
                        default:
                            break;
                    }
                }
            } else {
                netType = "3";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }

    /**
     * Returns one character, "1" when the Weibo flag is set and "0" otherwise, including when
     * reading the flag throws.
     */
    private String getOtheraccountsInfo() {
        String otheraccounts = "0";
        try {
            StringBuilder builder = new StringBuilder();
            boolean isWeiboAuthorized = GlobalConfigPrefs.getWeiboAuthorized();
            if (isWeiboAuthorized) {
                builder.append("1");
            } else {
                builder.append("0");
            }
            otheraccounts = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return otheraccounts;
    }

    /**
     * Both are created along with the instance and are given this DataReport.
     */
    private Handler mHandler = new ReportHandler( this);
    ResponseCallback listener = new ReportCallback( this);
    
    /**
     * Serializes while holding the lock and writes outside it. An empty JSON string is not
     * written, so the earlier saved value stays.
     */
    final void saveData() {
        if (mStoredData == null) return;
        try {
            String content;
            synchronized(mDataLock){
                content = JsonUtils.toJson(mStoredData);
            }
            if (!TextUtils.isEmpty(content)) {
                DataPrefs.setDataReport(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty synchronized list is returned when nothing can be parsed, either because the result
     * is null or because parsing throws, e.g. for the "{}" default.
     */
    private List<ReportInfo> readData() {
        List<ReportInfo> reportList = Collections.synchronizedList(new ArrayList<ReportInfo>());
        try {
            String content = DataPrefs.getDataReport("{}");
            List<ReportInfo> result = JsonUtils.fromJson(content, new ReportInfoListTypeToken(this));
            reportList = (result == null) ? reportList : Collections.synchronizedList(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportList;
    }

    /**
     * Looks on the SD card first, then in preferences, and otherwise makes a random UUID. The
     * value found is copied to the other store, and when the two differ the SD copy wins. Without
     * an SD card, or if an SD step throws, only preferences are used.
     */
    private String getUUID() {
        String uuid = "";
        try {
            try {
                if (StorageUtil.isSdCardAvailable()) {
                    uuid = readStringFromSD("wm_uuid");
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = DataPrefs.getWmUuid();
                        if (TextUtils.isEmpty(uuid)) {
                            uuid = UUID.randomUUID().toString();
                            writeToSD("wm_uuid", uuid);
                            DataPrefs.setWmUuid(uuid);
                        } else {
                            writeToSD("wm_uuid", uuid);
                        }
                    } else {
                        String spUuid = DataPrefs.getWmUuid();
                        if (TextUtils.isEmpty(spUuid) || !spUuid.equals(uuid)) {
                            DataPrefs.setWmUuid(uuid);
                        }
                    }
                } else {
                    uuid = DataPrefs.getWmUuid();
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = UUID.randomUUID().toString();
                        DataPrefs.setWmUuid(uuid);
                    }
                }
            } catch (Exception e) {
                uuid = DataPrefs.getWmUuid();
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    DataPrefs.setWmUuid(uuid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    private String readStringFromSD(String fileName) {
        StringBuilder sb = new StringBuilder();
        String ret = null;
        // Reads the named file from the root of external storage; returns null when the file does
        // not exist.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + fileName);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                int ch = 0;
                // Each byte is cast to a char, so only single-byte characters come back unchanged.
                while ((ch = fis.read()) != -1) {
                    sb.append((char) ch);
                }

                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // whatever was read so far is returned, also after a read error
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * Despite its name, folder is a file name under the storage root. An existing file is never
     * overwritten. Returns true only when the file was created here and the content written as
     * UTF-8.
     */
    private boolean writeToSD(String folder, String content) {
        boolean saved = false;
        File file = null;
        FileOutputStream output = null;
        try {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + folder);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                boolean success = dir.exists() || dir.mkdirs();

                if (success && file.createNewFile()) {
                    byte[] buffer = content.getBytes("UTF-8");
                    output = new FileOutputStream(file, false);
                    output.write(buffer);
                    saved = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return saved;
    }
    
    private static void writeTestLog(UniPacket pack) {
        try {
            // Stops at once when LOG_DEBUG_MODE is set; otherwise it walks the header fields and
            // the entries of each package.
            if (Util.LOG_DEBUG_MODE) return;
            StringBuffer buffer = new StringBuffer();
            stReqHeader reqHeader = (stReqHeader) pack.get("stReqHeader");
            if (reqHeader != null) {
                buffer.append(reqHeader.reqComm.iAppId).append(",");
                buffer.append(reqHeader.reqComm.iPlat).append(",");
                buffer.append(reqHeader.reqComm.sAppVersion).append(",");
                buffer.append(reqHeader.reqComm.sDeviceName).append(",");
                buffer.append(reqHeader.reqComm.sOSVersion).append(",");
                buffer.append(reqHeader.reqComm.sDeviceID).append(",");
                buffer.append(reqHeader.reqComm.sUid);

            }

            stDataCollectionReq req = (stDataCollectionReq) pack.get("stDataCollectionReq");
            if (req == null || req.dataPackages == null || req.dataPackages.size() == 0) return;
            for (stDataPackage pk : req.dataPackages) {

                StringBuffer buffer1 = new StringBuffer();
                Set<String> keys = pk.numData.keySet();
                for (String key : keys) {
                    buffer1.append(key).append("=").append(pk.numData.get(key)).append(";");
                }
                // The numeric pairs come first, then this separator, then the string pairs, each
                // written as key=value;.
                buffer1.append("^^^^^");
                keys = pk.strData.keySet();
                for (String key : keys) {
                    buffer1.append(key).append("=").append(pk.strData.get(key)).append(";");
                }
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header carries the version name and the device id, and its uid is the user's uin, or ""
     * when that is null or the lookup throws. Any exception makes the result null.
     */
    private byte[] buildReportData(List<ReportInfo> data) {
        byte[] buffers = null;
        try {
            UniPacket pack = new UniPacket();
            pack.setServantName("dataCollection");
            pack.setFuncName("uploadDataCompress");
            
            stReqHeader reqHeader = RequestHeaders.build("dataCollection", "uploadDataCompress", mVersionName,
                    mDevId);
            String uid;
            try {
                uid = AccountManager.getInstance().getUserInfo().getUin();
                uid = uid == null ? "" : uid;
            } catch (Exception e) {
                uid = "";
                e.printStackTrace();
            }
            reqHeader.reqComm.sUid = uid;
            pack.put("stReqHeader", reqHeader);
            pack.put("stDataCollectionReq", buildReq(data));
            writeTestLog(pack);
            buffers = pack.encode();
        } catch (Exception e) {
            buffers = null;
            e.printStackTrace();
        }

        return buffers;
    }
    
    /**
     * A null or empty list gives a request whose dataPackages is never set. Otherwise each entry
     * fills one numeric map and one string map through fillMap, giving one package per entry in
     * list order.
     */
    private static stDataCollectionReq buildReq(List<ReportInfo> data) {
        stDataCollectionReq dataReq = new stDataCollectionReq();
        if (data == null || data.size() == 0) return dataReq;
        dataReq.dataPackages = new ArrayList<stDataPackage>();
        for (ReportInfo report : data) {
            stDataPackage dataPackage = new stDataPackage();
            HashMap<String, String> numData = new HashMap<String, String>();
            HashMap<String, String> strData = new HashMap<String, String>();
            report.fillMap(numData, strData);
            dataPackage.numData = numData;
            dataPackage.strData = strData;
            
            dataReq.dataPackages.add(dataPackage);
        }
        
        return dataReq;
    }
    
    /**
     * An empty or null tag, or any unlisted tag, gives "-1".
     */
    private static String getReportMarketByString(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "-1";
        }
        if (MOBILE_QZ_MARKET_PORTAL.equals(tag)) {
            return "6";
        } else if (MOBILE_QZ_MARKET_TAKEPHOTO.equals(tag)) {
            return "7";
        } else if (MOBILE_QZ_MARKET_MILAVIO.equals(tag)) {
            return "8";
        } else if (MOBILE_QZ_MARKET_BLOG.equals(tag)) {
            return "9";
        } else if (MOBILE_QZ_MARKET_VIP.equals(tag)) {
            return "10";
        } else if (MOBILE_QZ_MARKET_EDIT.equals(tag)) {
            return "11";
        } else if (MOBILE_QZ_MARKET_BANNER.equals(tag)) {
            return "12";
        }else if (MOBILE_QZ_MARKET_GIFT.equals(tag)) {
            return "13";
        }else if (MOBILE_QZ_MARKET_AUDIOGIFT.equals(tag)) {
        	return "14";
        }else if (MOBILE_QZ_MARKET_USERINFO.equals(tag)) {
            return "15";
        }

        return "-1";
    }
}
