// Stand-in for the file-encryption SDK (com.tencent.camera_sdk.fileencrypt_sdk), which no registry
// serves: written for this project from its callers. It encrypts and decrypts nothing: the
// device lists it would hide ship plain, and it hands their bytes on unchanged.
package com.tencent.camera_sdk.fileencrypt_sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileEncryptUtils {

    /** Reads the stream to its end and gives its bytes back as they are; closes the stream. */
    public static byte[] decryptFile(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Copies sourcePath to destPath byte for byte; false when that fails. */
    public static boolean encryptAllFile(String sourcePath, String destPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(destPath);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
