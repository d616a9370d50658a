// Stand-in, under Robolectric, for the native library Gary2Binary behind
// com.tencent.zebra.util.image.BitmapEffects: written for this project from its callers. Turns the
// picture it is given into two tones at a threshold, in Java.
package com.tencent.zebra.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * a(bytes, w, h, isColor) takes a picture as R, G, B, A bytes; a(level) and b(level) give it in two
 * tones: a pixel whose grey (0.299 R + 0.587 G + 0.114 B) is below 2 * level (level 0..128) keeps
 * its colour when isColor, else turns black; the others turn white. Alpha stays. a() gives the
 * last result again (the picture itself before any); b() drops both.
 */
@Implements(className = "com.tencent.zebra.util.image.BitmapEffects", isInAndroidSdk = false)
public class ShadowBitmapEffects {

    private static byte[] source;
    private static boolean color;
    private static byte[] result;

    /** The class init loads the library: there is nothing to load, the fields get their values. */
    @Implementation
    protected static void __staticInitializer__() {
        Class<?> c = ReflectionHelpers.loadClass(ShadowBitmapEffects.class.getClassLoader(),
                "com.tencent.zebra.util.image.BitmapEffects");
        ReflectionHelpers.setStaticField(c, "TAG", "ImageProcessor");
    }

    @Implementation
    protected static synchronized void a(byte[] bytes, int width, int height, boolean isColor) {
        source = bytes == null ? null : bytes.clone();
        color = isColor;
        result = null;
    }

    @Implementation
    protected static synchronized byte[] a() {
        if (result != null) {
            return result.clone();
        }
        return source == null ? null : source.clone();
    }

    @Implementation
    protected static synchronized byte[] a(int level) {
        if (source == null) {
            return null;
        }
        int threshold = 2 * level;
        byte[] out = new byte[source.length];
        for (int i = 0; i + 3 < source.length; i += 4) {
            int r = source[i] & 0xff;
            int g = source[i + 1] & 0xff;
            int b = source[i + 2] & 0xff;
            int grey = (299 * r + 587 * g + 114 * b) / 1000;
            if (grey < threshold) {
                out[i] = (byte) (color ? r : 0);
                out[i + 1] = (byte) (color ? g : 0);
                out[i + 2] = (byte) (color ? b : 0);
            } else {
                out[i] = (byte) 0xff;
                out[i + 1] = (byte) 0xff;
                out[i + 2] = (byte) 0xff;
            }
            out[i + 3] = source[i + 3];
        }
        result = out;
        return out.clone();
    }

    @Implementation
    protected static synchronized void b() {
        source = null;
        result = null;
    }

    @Implementation
    protected static byte[] b(int level) {
        return a(level);
    }
}
