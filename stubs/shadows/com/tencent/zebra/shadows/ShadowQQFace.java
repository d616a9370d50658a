// Stand-in, under Robolectric, for the face-detection native library (qqface / qqface_neon) behind
// com.tencent.zebra.util.qqface.QQFace: written for this project from its callers. It finds no
// faces unless a test gives some through setFaces.
package com.tencent.zebra.shadows;

import android.graphics.Bitmap;

import com.tencent.zebra.util.qqface.QQFaceInfo;
import com.tencent.zebra.util.qqface.QQFaceNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Does the library's part: detection answers copies of the faces a test set (none: null), the
 * attribute call a QQFaceInfo holding them, makeup leaves the picture as it is, and YUV2Bitmap
 * converts an NV21 frame for real.
 */
@Implements(className = "com.tencent.zebra.util.qqface.QQFace", isInAndroidSdk = false)
public class ShadowQQFace {

    private static volatile QQFaceNode[] faces;

    /** For a test: the faces every later detection finds; none or null for no faces. */
    public static void setFaces(QQFaceNode... nodes) {
        faces = nodes == null || nodes.length == 0 ? null : copy(nodes);
    }

    /** The class init loads the library and initialises it: there is nothing to load here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static QQFaceInfo FaceAttribute(Bitmap bmp) {
        QQFaceInfo info = new QQFaceInfo();
        QQFaceNode[] found = faces;
        info.faceNodes = found == null ? null : copy(found);
        return info;
    }

    @Implementation
    protected static QQFaceNode[] DetectFace(Bitmap bmp, boolean bLandscape, boolean bBackground) {
        QQFaceNode[] found = faces;
        return found == null ? null : copy(found);
    }

    /** No makeup can be had: dest gets src's pixels unchanged. */
    @Implementation
    protected static int nFaceMakeup(Bitmap src, Bitmap dest, int width, int height, QQFaceInfo faceinfo,
                                     int degree) {
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        dest.setPixels(pixels, 0, width, 0, 0, width, height);
        return 1;
    }

    /** NV21 (a Y plane, then interleaved V and U at half resolution) to ARGB_8888. */
    @Implementation
    protected static int nYUV2Bitmap(byte[] yuv, Bitmap dest, int width, int height) {
        int frame = width * height;
        int[] pixels = new int[frame];
        for (int j = 0; j < height; j++) {
            int uvRow = frame + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max((yuv[j * width + i] & 0xff) - 16, 0);
                int uv = uvRow + (i & ~1);
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                pixels[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        dest.setPixels(pixels, 0, width, 0, 0, width, height);
        return 1;
    }

    @Implementation
    protected static void nClassNativeInit() {
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 262143 ? 262143 : x);
    }

    private static QQFaceNode[] copy(QQFaceNode[] nodes) {
        QQFaceNode[] out = new QQFaceNode[nodes.length];
        for (int k = 0; k < nodes.length; k++) {
            QQFaceNode n = nodes[k];
            QQFaceNode c = new QQFaceNode();
            c.x = n.x;
            c.y = n.y;
            c.w = n.w;
            c.h = n.h;
            c.angle = n.angle;
            c.eyeLeftX = n.eyeLeftX;
            c.eyeLeftY = n.eyeLeftY;
            c.eyeRightX = n.eyeRightX;
            c.eyeRightY = n.eyeRightY;
            c.gender = n.gender;
            c.expression = n.expression;
            c.beauty = n.beauty;
            c.honey = n.honey;
            c.facePoem = n.facePoem;
            c.impression = n.impression;
            // Detection always gives the five lines; a test's face without them gets none.
            c.fiveLines = n.fiveLines == null ? new int[0] : n.fiveLines.clone();
            out[k] = c;
        }
        return out;
    }
}
