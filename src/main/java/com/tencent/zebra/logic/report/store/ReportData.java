/*
 * Holds one report as a string-keyed map of values, seeded with the app id, plus start and
 * timestamp fields kept outside the map. The static key methods supply the map keys that
 * ReportManager fills and compares when it batches uploads.
 */
package com.tencent.zebra.logic.report.store;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReportData implements Serializable {

    public ReportData() {
        // Field initializers run before the constructor body, so params already exists here even
        // though it is declared further down.
        params.put(keyAppId(), 1000076);
    }

    private Map<String, Object> params = new HashMap<String, Object>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    /**
     * 仅当两个值同为Integer或同为String且相等时返回true
     */
    public static boolean valuesEqual(Object a, Object b) {
        // A null on either side, a pair of mixed types, or any other type such as Long returns
        // false, so Long values never compare equal, not even to themselves.
        boolean result = false;
        if (a == null || b == null) {
            return result;
        }
        try {
            if (a instanceof Integer && b instanceof Integer) {
                result = ((Integer) a).equals((Integer) b);
            } else if (a instanceof String && b instanceof String) {
                result = ((String) a).equals((String) b);
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public String toString() {
        // After the simple class name and ###, lists each non-null instance field declared on the
        // runtime class as name=value; and skips final and static fields. Primitive long fields
        // box to non-null values, so they always appear.
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName()).append("###");
        try {
            Field[] fields = getClass().getDeclaredFields();
            if (fields == null || fields.length == 0) {
                return sb.toString();
            }
            for (Field f : fields) {
                if (f == null) {
                    continue;
                }
                boolean accessFlag = f.isAccessible();
                try {
                    if (Modifier.isFinal(f.getModifiers()) || Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    // Private fields need access turned on before get works; the finally block
                    // restores the original flag whether or not the read succeeds.
                    f.setAccessible(true);
                    Object value = f.get(this);
                    if (value != null) {
                        sb.append(f.getName()).append("=").append(value).append(";");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    f.setAccessible(accessFlag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String keyAppId() {
        return "appid";
    }

    public static String keyReleaseVersion() {
        return "releaseversion";
    }

    /*
     * 命令字，标识上报的接口
     */
    public static String keyCommandId() {
        return "commandid";
    }

    public static String keyApn() {
        return "apn";
    }

    /**
     * 上报中的结果码
     */
    public static String keyResultCode() {
        return "resultcode";
    }

    /**
     * 开始时间（秒）
     */
    public static String keyStime() {
        return "stime";
    }

    /**
     * 记录使用产品的用户设备，使用imei
     */
    public static String keyDevice() {
        return "device";
    }

    /**
     * 系统版本号
     */
    public static String keySdkVersion() {
        return "sdkversion";
    }

    /**
     * 耗时 ms
     */
    public static String keyTmCost() {
        return "tmcost";
    }

    /**
     * 频率
     */
    public static String keyFrequency() {
        return "frequency";
    }

    private long timestampSeconds;
    /**
     * Wall-clock millis set by createReport; fillCommonFields subtracts it from the current time
     * to get tmcost.
     */
    private long startMillis;

    public void setTimestampSeconds(long timestampSeconds) {
        this.timestampSeconds = timestampSeconds;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }
}
