/*
 * Holds one transfer's network type, return code, size, start and end times and error message. The
 * elapsed time is computed once at construction. Every field is private with no setter, so the
 * values are fixed once built. The class also maps an operation code to the report URL used by the
 * upload and download reporters.
 */
package com.tencent.component.upload.report;

public class ReportObject {
    /**
     * These operation codes select the query suffix in getReportUrl.
     */
    public static final int OP_UP = 0;
    public static final int OP_DOWN = 1;

    private int networkType = 0;
    private int retCode = 0;
    private long fileSize = 0;
    /**
     * Elapse is never passed in. It is always derived from the start and end times in the
     * constructor.
     */
    private long elapse = 0;
    private String errMsg = null;

    private long startTime;
    private long endTime;

    private static final String REPORT_URL = "http://report.example/photo?";

    /**
     * Both terminal constants are written into every JSON entry by the two reporters.
     */
    public static final String REPORT_TERMINAL = "QQFriendV3.2";
    public static final String REPORT_TERMINALVER = "QQFriendV3.2";

    public int getNetworkType() {
        return networkType;
    }

    public int getRetCode() {
        return retCode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getElapse() {
        return elapse;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ReportObject(int networkType, int retCode, long fileSize, long startTime, long endTime, String errMsg) {
        super();
        this.networkType = networkType;
        this.retCode = retCode;
        this.fileSize = fileSize;
        this.startTime = startTime;
        this.endTime = endTime;
        // For example, start 1000 and end 3500 give an elapse of 2500 ms. An end time before the
        // start time gives a negative elapse, which both reporters' filters reject.
        elapse = endTime - startTime;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("networkType = ");
        // Codes 1, 2 and 3 get readable labels. Any other value, including the default 0, gets the
        // fallback label.
        switch (networkType) {
            case 1:
                builder.append("WIFI");
                break;
            case 2:
                builder.append("3G");
                break;
            case 3:
                builder.append("2G");
                break;
            default:
                builder.append("未知");
                break;
        }
        builder.append(" retCode = ");
        builder.append(retCode);
        builder.append(" fileSize = ");
        builder.append(fileSize);
        builder.append(" elapse = ");
        builder.append(elapse);
        builder.append(" errMsg = ");
        builder.append(errMsg);
        return builder.toString();
    }

    /**
     * 0 yields the base URL plus "op=upload", and 1 yields the base URL plus "op=down". Any other
     * code yields an empty string.
     */
    public static String getReportUrl(int op) {
        if (op == OP_UP) {
            return REPORT_URL + "op=upload";
        } else if (op == OP_DOWN) {
            return REPORT_URL + "op=down";
        } else {
            return "";
        }
    }
}
