package com.tencent.zebra.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.zebra.data.prefs.AppContextHolder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide switches and small helpers: SDK level checks, debug output, device info, distances.
 */
public class Util {

    private static final String TAG = "Zebra";

    /** Picks the test hosts in AddressUtil; GalleryAppImpl sets it from a marker file at start. */
    public static boolean URL_TEST_MODE = false;
    /** Picks the experience (pre-release) host for the JCE services. */
    public static final boolean URL_EXPERIENCE_MODE = false;
    /** Default of the file log switch and of the debug paths. */
    public static final boolean LOG_DEBUG_MODE = false;
    /** Makes TimeCostLogger record its timings. */
    public static final boolean TIME_COST_DEBUG_MODE = false;
    /** Draws the touch areas of watermark buttons. */
    public static final boolean WM_BTN_DEBUG_MODE = false;

    /**
     * The equatorial radius of WGS 84. One degree of latitude comes to 2π·6378137/360 ≈ 111319 m.
     */
    private static final double EARTH_RADIUS = 6378137.0; // metres

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= 8;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= 9;
    }

    public static boolean hasGingerbreadMr1() {
        return Build.VERSION.SDK_INT >= 10;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= 12;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /**
     * Debug output to the log.
     */
    public static void DisplayInfo(String info) {
        // String.valueOf turns a null info into "null" rather than passing null to Log.d.
        Log.d(TAG, String.valueOf(info));
    }

    /**
     * One line per property: model, OS version, SDK level, maker and the app version.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Model:").append(Build.MODEL);
        sb.append("\nOSVersion:").append(Build.VERSION.RELEASE);
        sb.append("\nSDK:").append(Build.VERSION.SDK_INT);
        sb.append("\nManufacturer:").append(Build.MANUFACTURER);
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            sb.append("\nAppVersion:").append(DeviceUtils.getAppVersionName(context))
                    .append("(").append(DeviceUtils.getAppVersionCode(context)).append(")");
        }
        return sb.toString();
    }

    /**
     * A template keyname may name several logic keys separated by commas; the first one is the
     * ConfigCache attribute that holds the chosen value. A plain keyname is its own logic key.
     */
    public static String[] matchLogicKeyName(String keyName) {
        if (keyName == null) {
            // A null keyname gives one empty key, so callers that read [0] still get a value.
            return new String[] { "" };
        }
        String[] names = keyName.split(",");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        // split drops trailing empty strings, so a keyname made only of commas, such as ",",
        // splits to nothing and comes back whole. "a, b" gives {"a", "b"}.
        return names.length == 0 ? new String[] { keyName } : names;
    }

    /**
     * Number of decimal digits of n (its sign ignored); 0 has one digit.
     */
    public static int calNumDigits(int n) {
        // Widening to long first makes Integer.MIN_VALUE give 10. In int, Math.abs would leave it
        // negative.
        long value = Math.abs((long) n);
        int digits = 1;
        while (value >= 10) {
            value /= 10;
            digits++;
        }
        return digits;
    }

    /**
     * Great-circle distance in metres between two points given in degrees (haversine).
     */
    public static float calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2) - Math.toRadians(lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Example: (lon 0, lat 0) to (lon 0, lat 1) gives about 111319 m.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (float) (EARTH_RADIUS * c);
    }

    /**
     * Downloads url into the app's private file fileName (read back with openFileInput). Blocks;
     * true only when the whole body was stored.
     */
    public static boolean doDownIcon(String url, String fileName, Context context) throws Exception {
        if (url == null || fileName == null || context == null) {
            return false;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Each phase may block up to 20 s: connecting, and each stalled read.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("dm", Build.MODEL);
        InputStream in = null;
        OutputStream out = null;
        boolean success = false;
        try {
            // A non-200 answer returns false, and the finally block then deletes any file of that
            // name stored earlier.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            // MODE_PRIVATE replaces an existing file of that name rather than appending.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
            // getContentLength is -1 when the server sends no length. Any body length is then
            // taken as complete.
            long expected = conn.getContentLength();
            success = expected < 0 || expected == total;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
            // A partial or rejected download is removed, so openFileInput never reads a truncated
            // file.
            if (!success) {
                context.deleteFile(fileName);
            }
        }
        return success;
    }

    /**
     * Form parameters of the update check: "data" holds a JSON object describing the app and
     * the device.
     */
    public static List<NameValuePair> generateUpdateAppParams(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("versioncode", DeviceUtils.getAppVersionCode(context));
        json.put("versionname", String.valueOf(DeviceUtils.getAppVersionName(context)));
        json.put("buildnumber", DeviceUtils.getBuildNumber(context));
        json.put("platform", "android");
        json.put("sdk", Build.VERSION.SDK_INT);
        json.put("model", Build.MODEL);
        // String.valueOf keeps the key with "null" when there is no IMEI. JSONObject.put with a
        // null value would drop the key.
        json.put("device", String.valueOf(DeviceUtils.getDeviceImei(context)));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("data", json.toString()));
        return params;
    }

    /**
     * True when a process of this app is the foreground one.
     */
    public static boolean isOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // The platform may return null here.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // startsWith also counts the package's extra processes, such as "pkg:remote".
            if (info.processName != null && info.processName.startsWith(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
