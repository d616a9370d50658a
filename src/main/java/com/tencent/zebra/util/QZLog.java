/*
 * Logs messages with a caller-location prefix and, once the background "log" thread exists, hands
 * each one with its call time to that thread's handler. A bitmask in sMode selects the outputs: a
 * rotating set of files under LOG_DIR, logcat, and a registered OnLogListener. The static
 * initializer enables all three, which starts the thread. logToFile and logToListener format a
 * record and deliver it; the file side appends to the current file and picks another once it
 * reaches LOGFILE_MAX_SIZE. The mode setters, the Sync wrappers and thread creation all
 * synchronize on the class, so they exclude one another.
 */
package com.tencent.zebra.util;

import android.os.Environment;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class QZLog
{
	public static final String TO_DEVICE_TAG = "ShowOnDevice";
    
    /**
     * 0000 0111
     * file | logcat | listener
     */
    private static final int DEFAULT_MODE = 0x07;
    
    /**
     * Bits of sMode. Each output is on while its bit is set, and MODE_NONE means every output is
     * off.
     */
    private static final int MODE_NONE = 0x00;
    private static final int MODE_FILE = 0x01;
    private static final int MODE_LOGCAT = 0x02;
    private static final int MODE_LISTENER = 0x04;

    /**
     * Current output bitmask, changed only through setLogMode.
     */
    private static int sMode;
    private static HandlerThread sThread;
    /**
     * Created once by initLogThreadIfNeeded. Nothing here clears it, so logOthers keeps queuing
     * records even after every output bit is cleared.
     */
    private static LogHandler sHandler;

    /**
     * one log file size max 4M
     */
    private static final long LOGFILE_MAX_SIZE = 4 * 1024 * 1024;

    /**
     * log file count minus 1
     */
    public static final int LOGFILE_COUNT = 2;

    /**
     * The file currently being appended to. Null makes the next write call ensureLogFile, which
     * chooses a file through getAvailableFile.
     */
    private static File sLogFile = null;

    /**
     * Shared by convertSingleLog and convertSingleLogToDevice. SimpleDateFormat is not
     * thread-safe, so concurrent formatting must be serialized, for example through the Sync
     * wrappers.
     */
    private static SimpleDateFormat sFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");

    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    private static final int ASSERT = android.util.Log.ASSERT;

    /**
     * Index of the file last chosen by getAvailableFile, where its next search starts.
     * deleteLogFile resets it to 0.
     */
    private static int sLogIndex = 0;

    public static final String LOG_TAG = "QZoneLog";
    private static final boolean LOG_ASYNC = true;
    private static final boolean JUST_SHOW_LOG = false;

    /**
     * Lies under the root of external storage. ensureDirectory creates it the first time a log
     * file is chosen.
     */
    public static final String LOG_DIR =  Environment.getExternalStorageDirectory() + "/tencent/zebralog";
    public static final String LOG_NAME = "watermark_camera.log";

    private static OnLogListener sLogListener = null;

    /**
     * 将log传出至其他设备的Listener。
     */
    public interface OnLogListener
    {
        void onLog(String tag, String msg);
    }

    /**
     * Runs setLogMode(DEFAULT_MODE) when the class loads, so file, logcat and listener output
     * start enabled and the log thread exists before the first message.
     */
    static
    {
        restoreConfig();
    }

    private QZLog()
    {

    }

    /**
     * Prefixes the message with the caller location from genenateLogPrefix(tag) and queues it at
     * VERBOSE. The d, i, w and e variants follow the same pattern at their own levels.
     */
    public static void v(String tag, String msg)
    {
        msg = genenateLogPrefix(tag) + msg;
        if (isLogcatEnabled())
        {
        }
        logOthers(Log.VERBOSE, tag, msg);
    }

    /**
     * Appends the stack trace on a new line when tr is non-null, then delegates, so the location
     * prefix is added once in front of the combined text.
     */
    public static void v(String tag, String msg, Throwable tr)
    {
        if (tr != null)
        {
            msg += '\n' + Log.getStackTraceString(tr);
        }
        v(tag, msg);
    }

    public static void d(String tag, String msg)
    {
        msg = genenateLogPrefix(tag) + msg;
        if (isLogcatEnabled())
        {
        }
        logOthers(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr)
    {
        if (tr != null)
        {
            msg += '\n' + Log.getStackTraceString(tr);
        }
        d(tag, msg);
    }

    public static void i(String tag, String msg)
    {
        msg = genenateLogPrefix(tag) + msg;
        if (isLogcatEnabled())
        {
        }
        logOthers(Log.INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr)
    {
        if (tr != null)
        {
            msg += '\n' + Log.getStackTraceString(tr);
        }
        i(tag, msg);
    }

    public static void w(String tag, String msg)
    {
        msg = genenateLogPrefix(tag) + msg;
        if (isLogcatEnabled())
        {
        }
        logOthers(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr)
    {
        if (tr != null)
        {
            msg += '\n' + Log.getStackTraceString(tr);
        }
        w(tag, msg);
    }

    /**
     * Logs the thread name and the throwable's message under LOG_TAG, with no stack trace; a null
     * message appears as "null". The prefix is empty unless some frame's class name ends with
     * LOG_TAG.
     */
    public static void e(Throwable e)
    {
        Thread currentThread = Thread.currentThread();
        e(LOG_TAG, "[thread - " + currentThread.getName() + "] " + e.getMessage());
    }

    public static void e(String tag, String msg)
    {
        msg = genenateLogPrefix(tag) + msg;
        if (isLogcatEnabled())
        {
        }
        logOthers(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr)
    {
        if (tr != null)
        {
            msg += '\n' + Log.getStackTraceString(tr);
        }
        e(tag, msg);
    }

    private static String genenateLogPrefix(String className)
    {
        Thread curThread = Thread.currentThread();
        //1.stack trace
        StackTraceElement[] elements = curThread.getStackTrace();
        if (elements == null)
        {
            return "";
        }
        String result = "";
        for (StackTraceElement element : elements)
        {
            //1.ignore
            if (element.isNativeMethod() || element.getClassName().equals(Thread.class.getName()))
            {
                continue;
            }
            //2.not current class
            if (!element.getClassName().endsWith(className))
            {
                continue;
            }
            //3.get info
            result = "[" + curThread.getName() + "]" + "[" + element.getFileName() + ":" + element.getLineNumber() + "]"
                    + "[" + element.getMethodName() + "] ";
            break;
        }
        return result;
    }

    /**
     * Leaves only logcat on. With file and listener off, setLogMode drops the reference to the
     * current log file.
     */
    public synchronized static void switchEnable()
    {
        setLogfileEnabled(false);
        setLogcatEnabled(true);
        setLogListenerEnabled(false);
    }

    /**
     * Leaves sMode at MODE_NONE, so isLogEnabled() returns false afterwards.
     */
    public synchronized static void switchDisable()
    {
        // disable logcat, logfile and listener
        setLogfileEnabled(false);
        setLogcatEnabled(false);
        setLogListenerEnabled(false);
    }

    /**
     * Sets or clears one bit and keeps the others: with sMode 0x07, disabling file output gives
     * 0x06.
     */
    public synchronized static void setLogfileEnabled(boolean enabled)
    {
        setLogMode(enabled ? sMode | MODE_FILE : sMode & ~MODE_FILE);
    }

    public synchronized static void setLogcatEnabled(boolean enabled)
    {
        setLogMode(enabled ? sMode | MODE_LOGCAT : sMode & ~MODE_LOGCAT);
    }

    public synchronized static void setLogListenerEnabled(boolean enabled)
    {
        setLogMode(enabled ? sMode | MODE_LISTENER : sMode & ~MODE_LISTENER);
    }

    public synchronized static void setOnLogListener(OnLogListener listener)
    {
        sLogListener = listener;
    }

    public static boolean isLogfileEnabled()
    {
        return (sMode & MODE_FILE) != 0;
    }

    public static boolean isLogcatEnabled()
    {
        return (sMode & MODE_LOGCAT) != 0;
    }

    public static boolean isLogListenerEnabled()
    {
        return (sMode & MODE_LISTENER) != 0;
    }

    /**
     * True while any output bit is set.
     */
    public static boolean isLogEnabled()
    {
        return sMode != MODE_NONE;
    }

    /**
     * Removes log files .0 through .2 and restarts file numbering at 0.
     */
    public synchronized static void delete()
    {
        deleteLogFile();
    }

    /**
     * Queues a record, as message what 1, only once the handler exists. The time is read here, so
     * a record carries the moment of the call rather than the moment of its later write.
     */
    private static void logOthers(int priority, String tag, String msg)
    {
        long time = System.currentTimeMillis();
        if (sHandler != null)
        {
            LogRecord logRecord = LogRecord.obtain(priority, tag, msg, time);
            Message message = sHandler.obtainMessage(1, logRecord);
            sHandler.sendMessage(message);
        }
    }

    /**
     * The Sync wrappers hold the class lock, which the mode setters and initLogThreadIfNeeded also
     * take, so a write cannot interleave with a mode change.
     */
    private static synchronized void logToFileSync(int priority, String tag, String msg, long time)
    {
        logToFile(priority, tag, msg, time);
    }

    /**
     * Opens the file in append mode for each record and closes it in finally. Any exception,
     * including a failure to open the file, drops that record silently.
     */
    static void logToFile(int priority, String tag, String msg, long time)
    {
        if (!isLogfileEnabled())
        {
            return;
        }
        FileWriter writer = null;
        try
        {
            writer = ensureLogFile();
            String singleLog = convertSingleLog(priority, tag, msg, time);
            writer.write(singleLog);
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    private static synchronized void logToListenerSync(int priority, String tag, String msg, long time)
    {
        logToListener(priority, tag, msg, time);
    }

    /**
     * Does nothing unless the listener bit is set and a listener is registered. The listener
     * receives the device-formatted text rather than the raw message.
     */
    static void logToListener(int priority, String tag, String msg, long time)
    {
        if (!isLogListenerEnabled() || sLogListener == null)
        {
            return;
        }
        msg = convertSingleLogToDevice(priority, tag, msg, time);
        sLogListener.onLog(tag, msg);
    }

    /**
     * sMode is assigned first because the checks below read it. File or listener output starts the
     * log thread; otherwise the current file is forgotten, so re-enabling chooses one afresh.
     */
    private static void setLogMode(int mode)
    {
        sMode = mode;
        if (isLogfileEnabled() || isLogListenerEnabled())
        {
            initLogThreadIfNeeded();
        }
        else
        {
            closeLogFile();
        }
        storeConfig();
    }

    private static void storeConfig()
    {
    }

    private static void restoreConfig()
    {
        setLogMode(DEFAULT_MODE);
    }

    /**
     * Picks a new file when none is held, the held one has been deleted, or it holds at least 4
     * MiB (4,194,304 bytes). Size is checked before the write, so a single record can push a file
     * past the limit.
     */
    private static FileWriter ensureLogFile() throws IOException
    {
        if (sLogFile == null || !sLogFile.exists() || sLogFile.length() >= LOGFILE_MAX_SIZE)
        {
            closeLogFile();
            sLogFile = getAvailableFile();
        }
        return new FileWriter(sLogFile, true);
    }

    private static void deleteLogFile()
    {
        closeLogFile();
        // With LOGFILE_COUNT at 2, this visits indices 0, 1 and 2.
        for (int i = 0; i <= LOGFILE_COUNT; i++)
        {
            File file = getLogfile(i);
            if (file.exists())
            {
                deleteFile(file);
            }
        }
        sLogIndex = 0;
    }

    private static void closeLogFile()
    {
        sLogFile = null;
    }

    /**
     * Starting at sLogIndex, reuses the first existing file under the limit or the first index
     * with no file. Reaching LOGFILE_COUNT wraps to .0 and empties it, and a file older than the
     * one before it is emptied and reused. Example: with .0 full at mtime 100 and .1 full at mtime
     * 50, .0 sets lastModify to 100; at .1, 100 > 50, so .1 is deleted and sLogIndex becomes 1.
     */
    private static File getAvailableFile()
    {
        ensureDirectory();
        int index = sLogIndex;
        File file = getLogfile(index);
        long lastModify = 0;
        while (file.exists())
        {
            if (file.length() < LOGFILE_MAX_SIZE)
            {
                break;
            }
            if (index >= LOGFILE_COUNT)
            {
                index = 0;
                file = getLogfile(index);
                deleteFile(file);
                break;
            }
            if (lastModify > file.lastModified())
            {
                deleteFile(file);
                break;
            }
            lastModify = file.lastModified();
            ++index;
            file = getLogfile(index);
        }
        // If a directory sits at the chosen path, the regular files beneath it are deleted. A
        // regular file or a missing path is left as it is.
        deleteDirectory(file);
        sLogIndex = index;
        return file;
    }

    /**
     * A regular file occupying LOG_DIR is deleted before mkdirs creates the directory chain.
     */
    private static void ensureDirectory()
    {
        File dir = new File(LOG_DIR);
        if (dir.isFile())
        {
            deleteFile(dir);
        }
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    private static void deleteDirectory(File file)
    {
        if (file == null || !file.exists() || file.isFile())
        {
            return;
        }
        deleteFile(file);
    }

    /**
     * Deletes a regular file, or recurses into a directory and deletes every regular file beneath
     * it. Null and missing paths are ignored.
     */
    private static void deleteFile(File file)
    {
        if (file == null || !file.exists())
        {
            return;
        }
        if (file.isFile())
        {
            file.delete();
        }
        else
        {
            File[] subFiles = file.listFiles();
            for (File subFile : subFiles)
            {
                deleteFile(subFile);
            }
        }
    }

    /**
     * Index 1 maps to LOG_DIR, File.separator, then "watermark_camera.log.1".
     */
    private static File getLogfile(int index)
    {
        return new File(LOG_DIR + File.separator + LOG_NAME + '.' + index);
    }

    /**
     * The listener form is the formatted time, " : ", a newline, then msg and a newline; tag and
     * priority are left out. If formatting throws NumberFormatException, the raw millisecond value
     * follows a fallback label.
     */
    private static String convertSingleLogToDevice(int priority, String tag, String msg, long time)
    {
        getPriorityDescription(priority);
        String des = "NumberFormatException = " + time;
        try
        {
            des = sFormat.format(time);
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(des);
        builder.append(" : ");
        builder.append('\n');
        builder.append(msg);
        builder.append('\n');
        msg = builder.toString();
        return msg;
    }

    /**
     * The file form is "<time>: INFO/MyTag: msg" followed by a newline. A null tag becomes
     * LOG_TAG, and an unnamed priority leaves the level empty, as in "<time>: /MyTag: msg".
     */
    private static String convertSingleLog(int priority, String tag, String msg, long time)
    {
        String priorityStr = getPriorityDescription(priority);
        if (tag == null)
        {
            tag = LOG_TAG;
        }
        if (priorityStr == null)
        {
            priorityStr = "";
        }
        String des = "NumberFormatException = " + time;
        try
        {
            des = sFormat.format(time);
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(des);
        builder.append(": ");
        builder.append(priorityStr);
        builder.append('/');
        builder.append(tag);
        builder.append(':');
        builder.append(' ');
        builder.append(msg);
        builder.append('\n');
        msg = builder.toString();
        return msg;
    }

    /**
     * Returns null for any priority outside VERBOSE through ERROR, ASSERT included.
     */
    private static String getPriorityDescription(int priority)
    {
        String priorityStr = null;
        switch (priority)
        {
            case VERBOSE:
                priorityStr = "VERBOSE";
                break;
            case DEBUG:
                priorityStr = "DEBUG";
                break;
            case INFO:
                priorityStr = "INFO";
                break;
            case WARN:
                priorityStr = "WARN";
                break;
            case ERROR:
                priorityStr = "ERROR";
                break;
        }
        return priorityStr;
    }

    /**
     * Creates the thread and handler at most once. HandlerThread.getLooper() waits until the
     * started thread has prepared its looper, so the handler is built on a running loop.
     */
    private static synchronized void initLogThreadIfNeeded()
    {
        if (sHandler == null)
        {
            sThread = new HandlerThread("log");
            sThread.start();
            sHandler = new LogHandler(sThread.getLooper());
        }
    }
}
