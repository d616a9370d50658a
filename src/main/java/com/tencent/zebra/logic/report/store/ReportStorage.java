/*
 * Persists a list of ReportData to a single serialized file in a cache directory, chosen by
 * whether external storage is available. save overwrites the file, load reads it back through an
 * ObjectInputStream that resolves only listed class names, and clear deletes it. load returns null
 * whenever the file is missing or its contents fail the checks.
 */
package com.tencent.zebra.logic.report.store;

import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReportStorage {

    private static String REPORT_FILE_NAME = "mm_data";

    /**
     * Class names the reader will resolve: ReportData, the list and map types that ReportData and
     * the stored file use, and boxed primitives and String. Any other class name in the stream
     * fails the read.
     */
    private static final Set<String> ALLOWED_CLASSES = new HashSet<String>(Arrays.asList(
            ReportData.class.getName(),
            "java.util.ArrayList",
            "java.util.LinkedList",
            "java.util.HashMap",
            "java.lang.Number",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.Short",
            "java.lang.Byte",
            "java.lang.Double",
            "java.lang.Float",
            "java.lang.Boolean",
            "java.lang.Character",
            "java.lang.String"));

    private static ObjectInputStream openReportStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // The rejection throws InvalidClassException, which readList catches, so the load
                // yields null rather than a partial list.
                if (!ALLOWED_CLASSES.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "unexpected class in report data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    public static void save(List<ReportData> reports) {
        writeList(reports, REPORT_FILE_NAME);
    }

    public static List<ReportData> load() {
        List<ReportData> list = readList(REPORT_FILE_NAME);
        return list;
    }

    public static void clear() {
        deleteList(REPORT_FILE_NAME);
    }

    private static List<ReportData> readList(String fileName) {
        List<ReportData> list = null;
        File file = null;
        ObjectInputStream objInputStream = null;
        file = new File(getCacheDir() + File.separator + fileName);
        if(file.exists()){
            try {
                objInputStream = openReportStream(new FileInputStream(file));
                Object obj = objInputStream.readObject();
                // Beyond the class check, the top-level object must be a List whose every element
                // is a ReportData, or null is returned; an empty list passes.
                if (obj instanceof List) {
                    boolean valid = true;
                    for (Object item : (List<?>) obj) {
                        if (!(item instanceof ReportData)) {
                            valid = false;
                            break;
                        }
                    }
                    if (valid) {
                        list = (List<ReportData>) obj;
                    }
                }
            } catch (Exception e) {
            }finally{
                if (null != objInputStream) {
                    try {
                        objInputStream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return list;
    }

    private static void writeList(List<ReportData> list, String fileName) {
        File file = null;
        file = new File(getCacheDir() + File.separator + fileName);
        // The old file is removed first so that createNewFile starts fresh; if createNewFile still
        // returns false, nothing is written.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.getParentFile().mkdirs();
            if (!file.createNewFile()) {
                return;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ObjectOutputStream objOutputStream = null;
        try {
            // Serialization errors are swallowed, which can leave an empty or partial file;
            // readList then fails on it and returns null.
            objOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objOutputStream.writeObject(list);
            objOutputStream.flush();
        } catch (Exception e) {
        } finally {
            if (null != objOutputStream) {
                try {
                    objOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void deleteList(String fileName) {
        File file = null;
        file = new File(getCacheDir() + File.separator + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getCacheDir() {
        return getBaseDir() + "cache/";
    }

    protected static String getBaseDir() {
        String path = "";
        // With external storage available, files go under a fixed sdcard path built from the
        // package name; otherwise they go under the app's internal files directory. Both paths end
        // in a slash so that cache/ can be appended.
        if (StorageUtil.isSdCardAvailable()) {
            path = "/sdcard/Android/data/" + AppContextHolder.getAppContext().getPackageName() + "/files/";
        } else {
            path = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath() + "/";
        }
        return path;
    }

}
