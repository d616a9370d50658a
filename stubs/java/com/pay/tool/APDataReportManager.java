// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. Keeps the pay screens' report records; sends nothing.
package com.pay.tool;

import java.util.ArrayList;
import java.util.List;

public class APDataReportManager {

    private static final APDataReportManager instance = new APDataReportManager();

    private final List<String[]> records = new ArrayList<String[]>();

    private APDataReportManager() {
    }

    public static APDataReportManager getInstance() {
        return instance;
    }

    public void insertData(String name, int saveType) {
        insertData(name, saveType, null, null, null);
    }

    public void insertData(String name, int saveType, String extra1, String extra2, String extra3) {
        synchronized (records) {
            records.add(new String[]{name, String.valueOf(saveType), extra1, extra2, extra3});
        }
    }
}
