package com.tencent.zebra.logic.download;

/**
 * One row of fontDownload_info: the font file's size, the bytes already fetched, its url (the
 * record's key, the same key progress bars are kept under) and the download status.
 */
public class DownloadRecord {
    private int fileSize;
    private int completeSize;
    private String url;
    private int status;

    public DownloadRecord(int fileSize, int completeSize, String url, int status) {
        this.fileSize = fileSize;
        this.completeSize = completeSize;
        this.url = url;
        this.status = status;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The url doubles as the key.
     */
    public String getKey() {
        return url;
    }

    /**
     * The same value as getFileSize and getCompleteSize, under the names progress callers use.
     */
    public int getTotalLength() {
        return fileSize;
    }

    public int getProgress() {
        return completeSize;
    }
}
