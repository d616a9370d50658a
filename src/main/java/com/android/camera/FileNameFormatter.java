/*
 * Formats timestamps into file names using a date pattern. Repeats within one second are kept
 * distinct by numbering them.
 */
package com.android.camera;

import java.text.SimpleDateFormat;
import java.util.Date;

class FileNameFormatter {
    private long lastTimeMillis;
    private SimpleDateFormat formatter = null;
    private int sameSecondCount = 0;

    public FileNameFormatter(String str) {
        this.formatter = new SimpleDateFormat(str);
    }

    public String format(long j) {
        String format = this.formatter.format(new Date(j));
        // names within the same second get a running suffix
        if (j / 1000 == this.lastTimeMillis / 1000) {
            // For example, with a pattern down to seconds, three calls in the same second yield
            // name, name_1 and name_2. lastTimeMillis keeps the first call of that second.
            this.sameSecondCount++;
            return format + "_" + this.sameSecondCount;
        }
        this.lastTimeMillis = j;
        this.sameSecondCount = 0;
        return format;
    }
}
