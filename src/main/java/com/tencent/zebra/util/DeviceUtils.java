/*
 * Static helpers that read device, storage, memory, CPU and package facts from Android APIs and
 * from files under /proc and /sys. None keeps state between calls. Most catch their failures and
 * return a fallback: "", 0, 1, null, false or "hdpi", depending on the method.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    
    private static final String TAG = DeviceUtils.class.getSimpleName();
    
    /**
     * Copied from StorageUtil once at class init and not final, so a later change to either one
     * does not reach the other.
     */
    public static String DIRECTORY = StorageUtil.ZEBRA_APP_DIR;
    
    public static File getExternalFilesDir(Context context) {
        File dir = null;
        // On Froyo and later the platform path is used; it can still return null, for example when
        // external storage is not mounted.
        if (Util.hasFroyo()) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            // Fallback rebuilds the standard app folder under the storage root, e.g. package "a.b"
            // gives "<root>/Android/data/a.b/files/".
            String path = "/Android/data/" + context.getPackageName() + "/files/";
            dir = new File(Environment.getExternalStorageDirectory().getPath() + path);
        }
        return dir;
    }
    
    /**
     * 获取手机IMEI码
     */
    public static String getDeviceImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Can throw, for example a SecurityException when the phone-state permission is
            // missing; that case and a null or empty ID both end up returning "".
            imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * 获取设备屏幕密度
     */
    public static float getDeviceDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }
    
    /**
     * 获取设备型号，例如Galaxy_NOTE3
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // E.g. "Galaxy NOTE3" becomes "Galaxy_NOTE3". A null or empty model is returned as it
            // is.
            model = model.replaceAll(" ", "_");
        }
        return model;
    }
    
    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }
    
    /**
     * 获取设备像素密度DPI
     */
    public static int getDeviceDensityDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }
    
    /**
     * 根据像素密度DPI来获取暂定，ldpi,mdpi,hdpi,xhdpi,xxhdpi
     */
    public static String getDeviceScreenDpi(Context context) {
        String error_value = "hdpi";
        try {
            if (context == null) {
                return error_value;
            }
            float density = context.getResources().getDisplayMetrics().densityDpi;
            // Only exact bucket values match, e.g. 320 gives "xhdpi". In-between or higher values
            // such as 420 or 640 fall to the default and report "hdpi".
            switch ((int) density) {
                case DisplayMetrics.DENSITY_XXHIGH:
                    return "xxhdpi";
                case DisplayMetrics.DENSITY_XHIGH:
                    return "xhdpi";
                case DisplayMetrics.DENSITY_HIGH:
                    return "hdpi";
                case DisplayMetrics.DENSITY_MEDIUM:
                    return "mdpi";
                case DisplayMetrics.DENSITY_LOW:
                    return "ldpi";
                default:
                    return "hdpi";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error_value;
    }
    
    public static String getDeviceDisplayResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height first, so a portrait 1080x1920 screen yields "1920X1080"; the order swaps when
        // the device is rotated.
        return metrics.heightPixels + "X" + metrics.widthPixels;
    }
    
    public static int getAppVersionCode(Context context) {
        int appVersionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            
            // Any failure leaves the version code at 0, so callers cannot tell "unknown" from a
            // real 0.
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 16384);
            appVersionCode = pInfo.versionCode;
        } catch (Exception e) {
        }
        return appVersionCode;
    }
    
    public static String getAppVersionName(Context context) {
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Returns null when the package lookup fails.
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }
    
    /**
     * 判断外部空间是否足够
     * 
     * @param neededSize 需要的存储空间, 单位:字节
     */
    public static boolean isExternalStorageSpaceEnough(long neededSize) {
        File path = Environment.getExternalStorageDirectory(); // 获取SD卡路径
        StatFs stat = new StatFs(path.getAbsolutePath());
        long availableSize = getAvailableSize(stat);// 获取存储空间
        // Strict comparison: needing exactly the free amount counts as not enough.
        return neededSize < availableSize;
    }
    
    public static long getAvailableSize(StatFs stat) {
        long availableSize;
        if (Util.hasJellyBeanMR2()) {
            availableSize = stat.getAvailableBytes();
        } else {
            // Older API: each factor is widened to long before multiplying, so 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000 instead of overflowing int.
            availableSize = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        }
        return availableSize;
    }
    
    /**
     * 获取方便统计的BuildNumber，将前缀和后缀去掉
     */
    public static String getBuildNumber(Context context) {
        String prefix = "_";
        String subfix = "_";
        if (!TextUtils.isEmpty("V1_AND_WMC_2.4.2_515_YYH_A")) {
            // Matches the first run of digits set between two underscores. In the fixed string,
            // "_2.4.2_" fails on the dots and "_515_" matches, giving "515".
            Pattern p = Pattern.compile(prefix + "(\\d+)" + subfix);
            Matcher m = p.matcher("V1_AND_WMC_2.4.2_515_YYH_A");
            if (m.find()) {
                
                return m.group(1);
            }
        }
        // Fallback joins name and code, e.g. "1.0" and 5 give "1.0.5"; a failed name lookup gives
        // "null.0".
        return getAppVersionName(context) + "." + getAppVersionCode(context);
    }

    public static int getTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine = "";
        String[] fields;
        int initial_memory = 0;
        FileReader fileReader=null;
        BufferedReader bufferedReader=null;
        try {
                fileReader = new FileReader(memInfoPath);
            bufferedReader = new BufferedReader(fileReader, 8192);
            // 读取meminfo第一行，系统总内存大小
            firstLine = bufferedReader.readLine();
            if (firstLine != null) {
                // E.g. "MemTotal:  2048000 kB" splits into ["MemTotal:", "2048000", "kB"], so
                // fields[1] holds the size in kB.
                fields = firstLine.split("\\s+");
                for (String num : fields) {
                }
                // 获得系统总内存，单位是KB
                initial_memory = Integer.valueOf(fields[1]).intValue() >> 10;
            }
            
        } catch (IOException e) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // 0 when the file cannot be read or is empty. Otherwise the kB value shifted right by 10
        // is in MB, e.g. 2048000 becomes 2000.
        return initial_memory;
    }
    
    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     * @return The number of cores, or 1 if failed to get result
     */
    public static int getNumCores() {
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            if(dir == null){
                return 1;
            }
            // Counts entries that CpuFilter accepts; listFiles returns null when the path is not a
            // readable directory, which falls back to 1.
            File[] files = dir.listFiles(new CpuFilter());

            if(files != null){
                return files.length;
            }else{
                return 1;
            }
            
        } catch(Exception e) {
            //Default to return 1 core
            return 1;
        }
    }
    
    /**
     * 获取手机内部剩余存储空间，单位:M
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product cannot overflow int; shifting by 20 converts bytes
        // to MB, e.g. 262144 blocks of 4096 bytes give 1024.
        long availSize = availableBlocks * blockSize;
        return availSize >> 20;
    }
    
    /**
     * 获取手机内部存储空间，单位:M
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Same arithmetic as the free-space method but over all blocks of the data partition, so
        // the result is total capacity in MB.
        long availSize = totalBlocks * blockSize;
        return availSize >> 20;
    }
    
    /**
     * 获取CPU最大频率（单位KHZ）
     * "/system/bin/cat" 命令行
     * "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        Process process = null;
        InputStream in = null;
        try {
            // Runs cat as a child process rather than opening the file directly; its stdout is
            // read back through the process input stream.
            String[] args = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            cmd = new ProcessBuilder(args);
            process = cmd.start();
            in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                // Each pass appends the whole 24-byte buffer; trim at the end drops the trailing
                // newline and the zero bytes left in the unfilled part of the buffer.
                result = result + new String(re);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // The child process is destroyed even after a read failure, and the result is ""
                // in that case.
                process.destroy();
            }
        }
        return result.trim();
    } 
    
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            // NameNotFoundException leaves packageInfo null, which is reported as not installed.
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 比较版本好，是否安装为指定的版本
     */
    public static boolean isAppVersionInstalled(Context context, String pkgName, int targetVersionCode) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        if (packageInfo == null) {
            return false;
        }
        
        // Installed and at least the target counts as true, e.g. installed 120 against target 100
        // gives true, against 130 gives false.
        if (packageInfo.versionCode < targetVersionCode) {
            return false;
        } else {
            return true;
        }
        
    }
}
