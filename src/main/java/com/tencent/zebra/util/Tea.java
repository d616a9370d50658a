// Stand-in: the watermark templates are shipped plain, so no decoder is written here.
// decryptUsingTea hands the bytes on unchanged (see the README).
package com.tencent.zebra.util;

/**
 * The templates' cipher. Only the members WatermarkParser calls.
 */
public class Tea {

    /** Key handed to decryptUsingTea; unused, as the templates are plain. */
    public static final String key = "";

    /**
     * Returns the first len bytes of data as they are.
     */
    public static byte[] decryptUsingTea(byte[] data, int len, byte[] key) {
        if (data == null || len >= data.length) {
            return data;
        }
        byte[] out = new byte[Math.max(len, 0)];
        System.arraycopy(data, 0, out, 0, out.length);
        return out;
    }
}
