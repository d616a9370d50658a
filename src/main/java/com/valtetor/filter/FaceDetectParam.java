/*
 * Holds face parameters for face-aware shaders and sends them as uniforms: alpha, thresholdColor,
 * a mid skin color and a face rectangle. initial fills them from one bitmap. It makes a small
 * RGB_565 copy when needed, finds at most one face with the platform FaceDetector, averages pixels
 * from two small windows near the face, and turns the face bounds into 0-to-1 coordinates. Each
 * call resets both arrays first, so finding no face or running out of memory leaves them all zero.
 * updateParams should follow initial or setFaceParams for a filter to get the new values.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

public class FaceDetectParam {
    float thresholdColor = 0.6f;
    float[] faceRect = { 0, 0, 0, 0 };
    float[] midColors = { 0, 0, 0 };
    float alpha = 0.5f;

    /**
     * Stores references to the caller's arrays rather than copies.
     */
    public void setFaceParams(float[] faceRect, float[] midColors) {
        this.faceRect = faceRect;
        this.midColors = midColors;
    }

    public void reset() {
        faceRect = new float[] { 0, 0, 0, 0 };
        midColors = new float[] { 0, 0, 0 };
    }

    public void updateParams(BaseFilter filter) {
        filter.addParam(new Param.FloatParam("alpha", alpha));
        filter.addParam(new Param.FloatParam("thresholdColor", thresholdColor));
        filter.addParam(new Param.FloatsParam("midColor", midColors));
        filter.addParam(new Param.FloatsParam("faceRect", faceRect));
    }

    /**
     * Target size for the longest side of the detection copy.
     */
    static final int picSize = 512;

    public void initial(Bitmap bitmap, int direction) {

        long lastTime = System.currentTimeMillis();

        faceRect = new float[] { 0, 0, 0, 0 };
        midColors = new float[] { 0, 0, 0 };

        int midR = 0, midG = 0, midB = 0;
        Bitmap bmp565 = bitmap;
        boolean unload = false;
        int scale = 1;
        int width = bmp565.getWidth();
        int height = bmp565.getHeight();
        if (bmp565.getConfig() != Bitmap.Config.RGB_565) {

            // Integer downscale factor, at least 1. Example: 3000x2000 gives 3000/512 = 5 and a
            // 600x400 copy, while 1000x800 gives 1 and keeps full size. The & ~1 makes the width
            // even, which FaceDetector requires.
            scale = (width > height) ? width / picSize : height / picSize;
            if (scale < 1)
                scale = 1;

            try {
                bmp565 = Bitmap.createBitmap((width / scale) & ~1, height / scale, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmp565);
                canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width / scale, height / scale), null);
                unload = true;
            } catch (OutOfMemoryError e) {
                return;
            }
        }

        // An input that is already RGB_565 is used as is, at scale 1.
        FaceDetector fd = new FaceDetector(bmp565.getWidth(), bmp565.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int count = fd.findFaces(bmp565, faces);

        if (unload)
            bmp565.recycle();

        if (count > 0) {
            PointF midPoint = new PointF();
            float eyesDistance = faces[0].eyesDistance();
            faces[0].getMidPoint(midPoint);

            Point mid = new Point();
            // Detector points are in the copy's coordinates. Multiplying by scale maps them back
            // onto the original bitmap, which is the one getPixel reads.
            mid.x = (int) ((midPoint.x - eyesDistance / 2) * scale);
            mid.y = (int) ((midPoint.y + eyesDistance / 4) * scale);

            // Each window is 8x8 pixels, starting 4 pixels left of and above the point. It is
            // clamped at 0 and cut off at the right and bottom edges.
            int ato = 4;
            int facecount = ato * 2;
            int startx = mid.x - ato;
            int starty = mid.y - ato;

            if (startx < 0)
                startx = 0;

            if (starty < 0)
                starty = 0;

            for (int i = 0; i < facecount && (startx + i) < bitmap.getWidth(); i++)
                for (int j = 0; j < facecount && (starty + j) < bitmap.getHeight(); j++) {
                    int midColor = bitmap.getPixel(startx + i, starty + j);
                    midR += (midColor >> 16) & 0xFF;
                    midG += (midColor >> 8) & 0xFF;
                    midB += (midColor) & 0xFF;
                }

            mid.x = (int) ((midPoint.x + eyesDistance / 2) * scale);
            mid.y = (int) ((midPoint.y + eyesDistance / 2) * scale);

            startx = mid.x - ato;
            starty = mid.y - ato;

            if (startx < 0)
                startx = 0;

            if (starty < 0)
                starty = 0;

            for (int i = 0; i < facecount && (startx + i) < bitmap.getWidth(); i++)
                for (int j = 0; j < facecount && (starty + j) < bitmap.getHeight(); j++) {
                    int midColor = bitmap.getPixel(startx + i, starty + j);
                    midR += (midColor >> 16) & 0xFF;
                    midG += (midColor >> 8) & 0xFF;
                    midB += (midColor) & 0xFF;
                }

            // Divides by 128, the sample count of two full 8x8 windows, to get the mean of each
            // channel; dividing by 255.0 below maps it to 0 to 1.
            midR /= (128);
            midG /= (128);
            midB /= (128);

            midColors[0] = (float) (midR / 255.0);
            midColors[1] = (float) (midG / 255.0);
            midColors[2] = (float) (midB / 255.0);

            // update faceRect
            faceRect[0] = (float) ((midPoint.x - eyesDistance * 1.2) * scale / width);
            // The box is 2.4 eye distances wide, centred on the mid point, and 3.6 tall, starting
            // 1.4 above it, all divided by the full size. Example: mid x 300, eye distance 50,
            // scale 5 and width 3000 give left 0.4 and right 0.6.
            faceRect[2] = (float) (faceRect[0] + eyesDistance * 2.4 * scale / width);
            faceRect[1] = (float) ((midPoint.y - eyesDistance * 1.4) * scale / height);
            faceRect[3] = (float) (faceRect[1] + eyesDistance * 3.6 * scale / height);

            if (direction != 0) {
                Matrix matrix = new Matrix();
                // mapPoints treats the array as two points, (left, top) and (right, bottom), and
                // turns each one by -direction degrees about the image centre.
                matrix.preRotate(-direction, 0.5f, 0.5f);
                matrix.mapPoints(faceRect);
            }
        }

        long elapsedTime = System.currentTimeMillis() - lastTime;

    }

}
