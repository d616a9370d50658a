/*
 * Measures elapsed time between paired startTiming and endTiming calls and appends one line per
 * finished pair to time_cost.txt under ZEBRA_LOG_DIR. Every public call does nothing unless
 * Util.TIME_COST_DEBUG_MODE is on. Start times sit in a map guarded by LOCK, keyed by the key
 * alone or by key, "$" and sid. An end without a matching start writes nothing.
 */
package com.tencent.zebra.logic.mgr;

import android.text.TextUtils;

import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个类是用来打印耗时调用所用
 *
 */
public class TimeCostLogger {
    private static TimeCostLogger instance;

    private static final Object LOCK = new Object();

    private Map<String, Long> timings;

    /**
     * Created on first use rather than at class load.
     */
    public static TimeCostLogger getInstance() {
        if (instance == null) {
            synchronized (TimeCostLogger.class) {
                if (instance == null) {
                    synchronized (TimeCostLogger.class) {
                        instance = new TimeCostLogger();
                    }
                }
            }
        }
        return instance;
    }

    private void initTimings() {
        if (this.timings == null) {
            this.timings = new HashMap<String, Long>();
        }
    }

    public void startTiming(String key) {
        if (Util.TIME_COST_DEBUG_MODE) {
            synchronized (LOCK) {
                initTimings();
                // A second start for the same key replaces the earlier time.
                this.timings.put(key, System.currentTimeMillis());
            }
        }
    }

    public void startTiming(String key, String sid) {
        if (Util.TIME_COST_DEBUG_MODE) {
            // For key "load" and sid "7", the entry is stored under "load$7".
            startTiming(key + "$" + sid);
        }
    }

    public void endTiming(String key) {
        endTiming(key, null);
    }

    public void endTiming(String key, String sid) {
        if (Util.TIME_COST_DEBUG_MODE) {
            synchronized (LOCK) {
                initTimings();
                // An empty or null sid looks up the bare key, while the two-argument startTiming
                // always appends "$" and the sid.
                String timingKey = TextUtils.isEmpty(sid) ? key
                        : key + "$" + sid;
                if (this.timings.containsKey(timingKey)) {
                    long duration = System.currentTimeMillis()
                            - this.timings.get(timingKey);
                    // The log is written while LOCK is still held, and the entry is removed
                    // afterwards, so each start yields at most one line.
                    writeLog(formatTimingLine(key, duration, sid));
                    this.timings.remove(timingKey);
                }
            }
        }
    }

    private String formatTimingLine(String key, long duration, String sid) {
        StringBuffer buffer = new StringBuffer();
        // Lines look like "<timestamp> load 42ms sid = 7", with the sid part only when it is
        // non-empty.
        buffer.append(DateUtils.DATE_YY_MM_DD_HHMMSS_FORMAT.format(new Date()))
                .append(" ").append(key).append(" ").append(duration)
                .append("ms");

        if (!TextUtils.isEmpty(sid)) {
            buffer.append(" sid = ").append(sid);
        }
        buffer.append("\n");

        return buffer.toString();
    }

    private FileWriter openLogWriter() throws IOException {
        // create folder if necessary 确保目录存在
        File logfolder = new File(StorageUtil.ZEBRA_LOG_DIR);
        if (!logfolder.exists()) {
            logfolder.mkdirs();
        }

        File logfile = new File(StorageUtil.ZEBRA_LOG_DIR
                + File.separator + "time_cost.txt");
        // Opened in append mode each time, so earlier lines are kept and the file is created on
        // first write.
        FileWriter writer = new FileWriter(logfile, true); // 追加模式
        return writer;
    }

    private synchronized void writeLog(String timeCost) {
        long timestamp = System.currentTimeMillis();
        OutputStreamWriter writer = null;
        try {
            writer = openLogWriter();

            writer.write(timeCost);
            writer.flush();
        } catch (IOException e) {
            // An IOException is printed and that line is lost; the writer is still closed.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
