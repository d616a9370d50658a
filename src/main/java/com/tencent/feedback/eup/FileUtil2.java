/*
 * Writes a non-blank string as UTF-8 to a file, creating the file and parent directories as
 * needed, and appends until the file reaches a byte limit, after which the next write replaces the
 * old contents.
 */
package com.tencent.feedback.eup;

import com.tencent.feedback.common.Logger;

import java.io.File;
import java.io.FileOutputStream;

public final class FileUtil2 {
    public static void writeStringToFile(String filePath, String value, int byteSize) {
        Logger.debug("rqdp{  sv sd start} %s", new Object[]{filePath});
        // Null, empty or whitespace-only values write nothing and skip the end log.
        if (value != null && value.trim().length() > 0) {
            File file = new File(filePath);
            try {
                if (!file.exists()) {
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                FileOutputStream fos = null;
                try {
                    // Overwrite once the file has reached the size limit, otherwise append
                    if (file.length() >= ((long) byteSize)) {
                        fos = new FileOutputStream(file, false);
                    } else {
                        fos = new FileOutputStream(file, true);
                    }
                    fos.write(value.getBytes("UTF-8"));
                    fos.flush();
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger.error("rqdp{  err can't write!}");
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            } catch (Throwable th) {
                // Errors creating the file or closing the stream are only printed, never rethrown.
                th.printStackTrace();
            }
            Logger.debug("rqdp{  sv sd end}", new Object[0]);
        }
    }
}
