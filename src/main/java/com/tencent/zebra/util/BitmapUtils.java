/*
 * Static Android bitmap helpers that decode images from assets, files, streams, descriptors, byte
 * arrays and resources, transform them (scale, rotate, flip, crop, circle mask, merge, text
 * overlay) and write them to temp files. Most sampled decoders make two passes: a bounds-only
 * decode to read the size, then calculateInSampleSize, then the real decode. The watermark
 * decoders choose a source first: paths under "common/" come straight from assets, and other paths
 * try a local file through WatermarkUtils before falling back to assets under projPath. Many
 * transforms take a recycle flag and, when it is set, recycle their input after producing a
 * distinct output, so callers must not touch the input afterwards. The two public static path
 * fields are shared state for the filter or beauty temp images, read by the matching get, delete
 * and save methods.
 */
package com.tencent.zebra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.zebra.foundation.exception.SdCardFullException;
import com.tencent.zebra.opensource.loadimage.LoadCancelToken;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理的工具类
 */
public final class BitmapUtils {

    /**
     * 图片合并相关的常量
     */
    public class MergeType {
        /**
         * mergeBitmap switches on these four values; any other value skips both draws and yields a
         * transparent canvas of the combined size, and the inputs are still recycled if asked.
         */
        public static final int MERGE_GRAVITY_TOP_LEFT = 0x01;
        public static final int MERGE_GRAVITY_TOP_RIGHT = 0x02;
        public static final int MERGE_GRAVITY_BOTTOM_LEFT = 0x03;
        public static final int MERGE_GRAVITY_BOTTOM_RIGHT = 0x04;
    }

    /**
     * Plain mutable width and height pair returned by getBmpSizeFromPath and getNewSize; nothing
     * checks the values, so it can carry the non-positive sizes a failed bounds decode leaves
     * behind.
     */
    public static class BitmapSize {
        public int width;
        public int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final static String TAG = BitmapUtils.class.getSimpleName();

    /******************************************************************水印功能相关**************************************************************************/
    /**
     * 解码水印原始位图，不采样
     * @param resources  {@link Resources}
     * @param projPath  水印资源所在的目录
     * @param wmImageFilePath 水印的相对路径
     * @return 不采样的原始位图
     */
    public static Bitmap decodeWmOriginBmp(Resources resources, String projPath, String wmImageFilePath) {
        // 尽量多解析出一些位图出来，便于显示图片
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            // Paths under common/ are opened straight from assets and ignore projPath; every other
            // path tries a resolved local file first and falls back to assets under projPath.
            if (wmImageFilePath.startsWith("common/")) {
                is = resources.getAssets().open(wmImageFilePath);
                if (is == null)
                    return bitmap;
                // Integer.MAX_VALUE for both limits makes calculateInSampleSize return 1, since
                // neither dimension can exceed it, so the watermark decodes at full resolution.
                bitmap = decodeSampledBitmapFromInputStream(is, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
            } else {
                try {
                    // Any exception from resolving or decoding the local file is swallowed here so
                    // that the asset fallback below still runs.
                    File file = WatermarkUtils.resolveFile(projPath, wmImageFilePath);
                    if (file != null && file.exists()) {
                        bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), Integer.MAX_VALUE, Integer.MAX_VALUE, null);
                    }

                    // A null bitmap here means the file was missing or could not be decoded; both
                    // cases fall through to the asset lookup.
                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (Exception e) {
                    // 本地文件解析失败时，继续尝试从 assets 中读取
                }

                is = resources.getAssets().open(projPath + File.separator + wmImageFilePath);
                if (is == null) {
                    return bitmap;
                }
                bitmap = decodeSampledBitmapFromInputStream(is, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
            }
        } catch (Exception e) {
            // A missing asset surfaces as an exception from AssetManager.open and ends here, so
            // the method returns null instead of throwing.
            e.printStackTrace();
        } finally {
            // Only an asset stream is ever held in is; the local file branch decodes by path and
            // opens no stream of its own here.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 解码水印采样宽高的位图
     * @param resources  {@link Resources}
     * @param projPath  水印资源所在的目录
     * @param wmImageFilePath 水印的相对路径
     * @param width 采样的宽度
     * @param height 采样的高度
     * @return 采样后的位图
     */
    public static Bitmap decodeWmSampleBmpByWH(Resources resources, String projPath, String wmImageFilePath,
            int width, int height) {
        // 尽量多解析出一些位图出来，便于显示图片
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            // Same lookup order as decodeWmOriginBmp; width and height only feed
            // calculateInSampleSize, so a 1000x800 image requested at 250x200 gets ratios of 4 and
            // 4 and decodes at 250x200.
            if (wmImageFilePath.startsWith("common/")) {
                is = resources.getAssets().open(wmImageFilePath);
                if (is == null)
                    return bitmap;
                bitmap = decodeSampledBitmapFromInputStream(is, width, height, null);
            } else {
                try {
                    // Exceptions from the local file attempt are swallowed so the asset path below
                    // is still tried.
                    File file = WatermarkUtils.resolveFile(projPath, wmImageFilePath);
                    if (file != null && file.exists()) {
                        bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), width, height, null);
                    }

                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (Exception e) {
                    // 本地文件解析失败时，继续尝试从 assets 中读取
                }

                is = resources.getAssets().open(projPath + File.separator + wmImageFilePath);
                if (is == null) {
                    return bitmap;
                }
                // Asset fallback under projPath, sampled to the same requested width and height as
                // the local file attempt.
                bitmap = decodeSampledBitmapFromInputStream(is, width, height, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 根据 Option 解码水印
     * @param resources  {@link Resources}
     * @param projPath  水印资源所在的目录
     * @param wmImageFilePath 水印的相对路径
     * @param options 采样的参数
     * @return {@link Bitmap} 解码水印后的{@link Bitmap}
     */
    public static Bitmap decodeWmSampleBmpByOption(Resources resources, String projPath, String wmImageFilePath,
            Options options) {
        // 尽量多解析出一些位图出来，便于显示图片
        Bitmap bitmap = null;
        // The caller's Options decide sampling and pixel config; no bounds pass is made here, so
        // Options with inJustDecodeBounds set give a null bitmap and only fill the out fields.
        BufferedInputStream bis = null;
        InputStream is = null;
        try {
            if (wmImageFilePath.startsWith("common/")) {
                is = resources.getAssets().open(wmImageFilePath);
                if (is == null)
                    return bitmap;
                // Assets are decoded through a buffered wrapper, while local files are decoded by
                // path below.
                bis = new BufferedInputStream(is);
                bitmap = BitmapFactory.decodeStream(bis, null, options);
            } else {
                try {
                    File file = WatermarkUtils.resolveFile(projPath, wmImageFilePath);
                    if (file != null && file.exists()) {
                        // Decodes straight from the path with the caller's Options; a null result
                        // falls through to the asset lookup.
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    }

                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (Exception e) {
                    // 本地文件解析失败时，继续尝试从 assets 中读取
                }

                is = resources.getAssets().open(projPath + File.separator + wmImageFilePath);
                if (is == null)
                    return bitmap;
                bis = new BufferedInputStream(is);
                bitmap = BitmapFactory.decodeStream(bis, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed inside one try, so an IOException from closing the wrapper
            // skips the explicit close of the raw stream.
            try {
                if (bis != null)
                    bis.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * 生成带文字的位图
     * @param text 要绘制的文字
     * @param srcBitmap 原位图
     * @param isNinePatch 是否为9.png
     * @param textSize 文字的尺寸
     * @return {@link Bitmap} 新生成的位图
     */
    public static Bitmap makeTextBitmap(String text, Bitmap srcBitmap, boolean isNinePatch, int textSize) {
        // Defaults the text colour to white.
        return makeTextBitmap(text, srcBitmap, isNinePatch, textSize, android.graphics.Color.WHITE);
    }

    /**
     * 生成带文字的位图
     * @param text 要绘制的文字
     * @param srcBitmap 原位图
     * @param isNinePatch 是否为9.png
     * @param textSize 文字的尺寸
     * @param color 文字颜色
     * @return {@link Bitmap} 新生成的位图
     */
    public static Bitmap makeTextBitmap(String text, Bitmap srcBitmap, boolean isNinePatch, int textSize, int color) {
        Bitmap resultBitmap = null;
        // Null or empty text returns null before anything is allocated, and srcBitmap is left
        // untouched and not recycled in that case.
        if (TextUtils.isEmpty(text))
            return resultBitmap;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // A zero or negative textSize keeps the Paint's default text size.
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
        textPaint.setColor(color);

        // Each newline-separated line is measured on its own and the widest one sets the text
        // width.
        String[] strsWidthLine = text.split("\n");
        if (strsWidthLine == null || strsWidthLine.length < 0)
            return resultBitmap;
        int textWidth = 0;
        for (int i = 0; i < strsWidthLine.length; i++) {
            int width = (int) textPaint.measureText(strsWidthLine[i]);
            if (textWidth < width)
                textWidth = width;
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Line height comes from the font's ascent and descent; a quarter of it is used as the gap
        // above the first line, between lines and below the last.
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        int spaceWidth = textHeight / 4;

        // Adds 14 pixels of horizontal padding to the widest line, which becomes 7 on each side
        // once the text is centred.
        textWidth += 14;
        // Example: two lines with a textHeight of 40 give a gap of 10 and a total of 2*40 + 3*10 =
        // 110 pixels.
        int textHeightTotal = textHeight * strsWidthLine.length + spaceWidth * (strsWidthLine.length + 1);
        int bitmapWidth = textWidth;
        int bitmapHeight = textHeightTotal;
        // 如果不是9.png，宽度和高度必须不小于原图尺寸
        if (isNinePatch == false && srcBitmap != null) {
            if (bitmapWidth < srcBitmap.getWidth() || bitmapHeight < srcBitmap.getHeight()) {
                bitmapWidth = Math.max(bitmapWidth, srcBitmap.getWidth());
                bitmapHeight = Math.max(bitmapHeight, srcBitmap.getHeight());
            }
        }

        resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        if (srcBitmap != null && canvas != null) {
            Rect r = new Rect(0, 0, bitmapWidth, bitmapHeight);
            if (isNinePatch) {
                // The nine-patch chunk stored in the bitmap decides which regions stretch to fill
                // the rect; a plain bitmap is instead scaled into the whole rect, so it is
                // stretched if the text made the result larger.
                NinePatch ninePatch = new NinePatch(srcBitmap, srcBitmap.getNinePatchChunk(), null);
                ninePatch.draw(canvas, r);
            } else {
                canvas.drawBitmap(srcBitmap, null, r, textPaint);
            }
            // srcBitmap is recycled whenever it was given, so callers must not draw it again after
            // this call.
            srcBitmap.recycle();
        }

        if (isNinePatch) {
            for (int i = 0; i < strsWidthLine.length; i++) {
                int textX = bitmapWidth / 2 - (int) textPaint.measureText(strsWidthLine[i]) / 2;
                int textY = i * textHeight + (i + 1) * spaceWidth + textHeight / 2 + textHeight / 4;
                canvas.drawText(strsWidthLine[i], textX, textY, textPaint);
            }
        } else {
            // In the plain branch only the first line is drawn, centred both ways, with the
            // baseline a quarter line height below the vertical middle.
            int textX = bitmapWidth / 2 - (int) textPaint.measureText(strsWidthLine[0]) / 2;
            int textY = bitmapHeight / 2 + textHeight / 4;
            canvas.drawText(strsWidthLine[0], textX, textY, textPaint);
        }

        return resultBitmap;
    }

    /**
     * 获取经过 EXIF 旋转处理的位图
     * @param path 位图的路径
     * @param maxWidth 位图最大的宽度
     * @param maxHeight 位图最大的高度
     * @return {@link Bitmap}
     */
    public static Bitmap getExifRotateBmp(String path, final int maxWidth, final int maxHeight) {
        long time1 = System.currentTimeMillis();
        File file = new File(path);
        // A missing file returns null before any decode.
        if (file.exists() == false) {
            return null;
        }

        try {
            Options opts = new Options();
            // The bounds pass fills only outWidth and outHeight, which size the sample before any
            // pixels are allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            // Sampling uses the unrotated stored dimensions, so a portrait photo stored sideways
            // is sampled against the limits before it is turned.
            opts.inSampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight, maxWidth, maxHeight);
            opts.inJustDecodeBounds = false;
            Bitmap result = BitmapFactory.decodeFile(path, opts);

            if (result == null) {
                return null;
            }

            // Stays 0 if the EXIF read throws, so an unreadable tag leaves the image unrotated.
            int orientation = 0;
            // 数码相机的照片有一个exif属性，存储了图片的旋转信息,将照片纠正
            try {
                ExifInterface exif = new ExifInterface(path);
                if (exif != null) {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    // Only the three pure rotation codes are turned into degrees; mirrored and
                    // transposed orientations fall into default and get no correction.
                    switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        orientation = 0;
                        break;
                    }
                }
            } catch (Exception e) {
            }

            if (orientation != 0) {
                // rotateBitmap recycles the decoded bitmap when it makes a new one; if it runs out
                // of memory it returns null and the getWidth call below throws into the outer
                // catch, giving null.
                Bitmap rotateBitmap = rotateBitmap(result, orientation, true);
                result = rotateBitmap;
            }

            // 经过旋转后，需要再进行一次缩放，避免OOM
            float max = Math.max(result.getWidth(), result.getHeight());
            // The scale measures the long edge against maxHeight and the short edge against
            // maxWidth, whatever the orientation; it is not capped at 1, so small images are
            // enlarged.
            float min = Math.min(result.getWidth(), result.getHeight());
            // Example: a 3000x2000 result with maxWidth 1920 and maxHeight 1080 gives
            // min(1080/3000, 1920/2000) = 0.36, so the output is 1080x720.
            float scale =  Math.min(maxHeight / max, maxWidth / min);
            // Recycles the rotated or decoded bitmap whenever the scale produced a new object.
            Bitmap scaleBitmap = scaleBitmap(result, (int) (result.getWidth() * scale), (int) (result.getHeight() * scale), true);
            return scaleBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取圆形位图
     * @param bitmap 原始位图
     * @return {@link Bitmap} 圆形位图
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output side is the shorter dimension, so a non-square input loses the excess on its
        // longer axis.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // The source rect is the centred square: a 300x200 input gives width 200 and src (50, 0,
        // 250, 200).
        Rect src = new Rect((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                (bitmap.getWidth() + width) / 2, (bitmap.getHeight() + height) / 2);
        Rect dst = new Rect(0, 0, width, height);

        paint.setAntiAlias(true);
        // Starts fully transparent so everything outside the circle stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque circle acts only as a mask; its colour never shows because SRC_IN keeps just
        // the bitmap's pixels.
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        // SRC_IN keeps the drawn bitmap only where the circle already has alpha, clipping the
        // square to a circle; the input bitmap is not recycled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 获取位图缩略图
     *
     * @param bitmap
     *            原位图
     * @param width
     *            缩略图期望的宽度
     * @param height
     *            缩略图期望的高度
     * @param crop
     *            是否回收原位图
     * @return 目标大小的缩略图
     */
    public static Bitmap getThumbnailBmp(Bitmap bitmap, int width, int height, boolean crop) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = null;
        // ThumbnailUtils centre-crops to width by height in both branches; the flag only chooses
        // whether the input is recycled, which the library does only when it returns a new bitmap.
        if (crop) {
            result = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            result = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        }
        return result;
    }

    /**
     * 缩放位图
     *
     * @param src
     *            原位图
     * @param dstWidth
     *            目标宽度
     * @param dstHeight
     *            目标高度
     * @param yes_No_recycle
     *            是否回收原位图资源
     * @return 缩放后的位图
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight, boolean yes_No_recycle) {
        if (src == null) {
            return null;
        }
        // Filtering is off, so scaling uses nearest-neighbour sampling; createScaledBitmap can
        // return src itself when the size already matches, which is why recycling is skipped when
        // result equals src.
        Bitmap result = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
        if (yes_No_recycle && result != null && result != src) {
            tryRecycle(src);
        }
        return result;
    }

    /**
     * 旋转位图
     *
     * @param bitmap
     *            原位图
     * @param rotate
     *            旋转角度
     * @param yes_No_Recycle
     *            是否回收原位图资源
     * @return 旋转后的位图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate, boolean yes_No_Recycle) {
        long time = System.currentTimeMillis();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // Angles of 0 and 360 return the input unchanged and unrecycled; any other value,
        // including negative angles or 720, goes through the matrix.
        if (rotate != 0 && rotate != 360) {
            Matrix matrix = new Matrix();
            // Rotation is about the centre; createBitmap with a matrix sizes the output to the
            // rotated bounds, so 90 and 270 swap width and height.
            matrix.setRotate(rotate, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            Bitmap rotateBitmap;
            try {
                rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the input is neither recycled nor returned; callers get
                // null.
                return null;
            }
            try {
                if (yes_No_Recycle && bitmap != rotateBitmap) {
                    tryRecycle(bitmap);
                }
            } catch (OutOfMemoryError e) {
                // 回收失败时仍返回旋转后的位图
            }
            return rotateBitmap;
        }
        return bitmap;
    }

    /**
     * 调整位图到目标宽高
     *
     * @param src
     *            原位图
     * @param dstWidth
     *            目标宽度
     * @param dstHeight
     *            目标高度
     * @param yes_No_recycle
     *            是否回收原位图
     * @return 缩放后的位图
     */
    public static Bitmap resizeBitmap(Bitmap src, int dstWidth, int dstHeight, boolean yes_No_recycle) {
        // src is dereferenced without a check, so it must be non-null.
        Bitmap result = null;
        float w = dstWidth;
        float h1 = dstHeight;
        float r = w / h1;
        float w1 = src.getWidth();
        float h = src.getHeight();
        float r1 = w1 / h;
        // If the aspect ratios agree within 0.01, one uniform scale reaches the target with no
        // crop: 2000x1000 to 400x200 gives max(0.2, 0.2) = 0.2.
        if (Math.abs(r1 - r) < 0.01f) {
            float scale = Math.max(w / src.getWidth(), h1 / src.getHeight());
            result = resizeBitmapByScale(src, scale, yes_No_recycle);
        } else {
            // 两者皆小时，需要用大的比例缩放(注意：此时必须是两者都小，比如2000*200到100*200,必须用2的比例也就是大的)
            // 另外，原图是横向的，目标图是竖向的，也是用大的比例缩放
            // 否则用小的比例缩放
            float scale;
            // The larger scale fills the target and crops; it is used when the target is not
            // smaller on some axis, when the two orientations differ, or when the target is
            // square. Example: 2000x200 to 100x200 has dstHeight >= 200, so scale = max(0.05, 1) =
            // 1, followed by a centre crop to 100x200.
            if (dstWidth >= src.getWidth() || dstHeight >= src.getHeight()
                    || ((dstWidth > dstHeight) ^ (src.getWidth() > src.getHeight())) || dstWidth == dstHeight) {
                scale = Math.max(w / src.getWidth(), h1 / src.getHeight());
            } else {
                // The smaller scale fits inside the target: 1000x600 to 400x300 gives min(0.4,
                // 0.5) = 0.4, i.e. 400x240, and cropCenter then centres it with 30-pixel
                // transparent bands above and below.
                scale = Math.min(w / src.getWidth(), h1 / src.getHeight());
            }

            // resizeBitmapByScale returns null if neither pixel config can be allocated, which
            // leaves the result null; if the scale does not change the size it returns src itself,
            // which cropCenter may then recycle.
            Bitmap b = resizeBitmapByScale(src, scale, yes_No_recycle);
            if (b != null) {
                result = cropCenter(b, dstWidth, dstHeight, yes_No_recycle);
            }
        }
        return result;
    }

    /**
     * 将位图裁剪为正方形
     *
     * @param src
     *            原位图
     * @param recycle
     *            是否回收原位图
     * @return 正方形位图
     */
    public static Bitmap crop2Square(Bitmap src, boolean recycle) {
        Bitmap result = null;

        if (src == null) {
            return result;
        }
        int offsetX;
        int offsetY;
        int width = src.getWidth();
        int height = src.getHeight();
        // The square edge is the shorter side and the offset centres it: 400x300 gives an edge of
        // 300 and offsetX 50.
        int dstEdge = width > height ? height : width;
        offsetX = width > height ? (width - height) / 2 : 0;
        offsetY = width > height ? 0 : (height - width) / 2;

        result = Bitmap.createBitmap(dstEdge, dstEdge, Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(result);
        // Drawing at the negative offset shifts the centred square onto the canvas, and whatever
        // falls outside is clipped.
        canvas.drawBitmap(src, offsetX * (-1), offsetY * (-1), null);

        if (recycle) {
            // Recycles only after drawing, because the draw reads src's pixels.
            tryRecycle(src);
        }

        return result;
    }

    /**
     * 位图翻转
     * @param src 原位图
     * @param vertical 是否为纵向翻转
     * @param yes_No_recycle 是否回收原位图
     * @return 翻转后的位图
     */
    public static Bitmap flipBitmap(Bitmap src, boolean vertical, boolean yes_No_recycle) {
        Bitmap dst = null;
        if (src != null) {
            Matrix m = new Matrix();
            if (vertical) {
                // A negative scale on one axis mirrors it; createBitmap with a matrix moves the
                // flipped result back to positive coordinates.
                m.setScale(1, -1);
            } else {
                m.setScale(-1, 1);
            }
            try {
                // On OutOfMemoryError dst stays null and src is not recycled, so the caller gets
                // null and keeps its input.
                dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
                if (yes_No_recycle && src != dst) {
                    tryRecycle(src);
                }
            } catch (OutOfMemoryError e) {

            }
        }
        return dst;
    }

    /**
     * 把里面bitmap2合并到bitmap1中。相互靠在mergeType指定的方向，但可能大小不同，小的那个会留有空途，比如右下时，那么小的图bitmap2会在右下
     *
     * @param bitmap1
     *            图片1
     * @param bitmap2
     *            另外一张图片
     * @param mergeType
     *            指定合并方向，1是左上，2是右上，3是左下，4是右下
     * @param yes_No_recycle
     *            是否需要回收原图
     * @return 返回合并后的位图
     */
    public static Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2, int mergeType, boolean yes_No_recycle) {
        Bitmap bitmap = null;
        if (bitmap1 == null || bitmap2 == null)
            return bitmap;

        // The canvas takes the larger width and the larger height, so each image fits in full.
        int w = bitmap1.getWidth() > bitmap2.getWidth() ? bitmap1.getWidth() : bitmap2.getWidth();
        int h = bitmap1.getHeight() > bitmap2.getHeight() ? bitmap1.getHeight() : bitmap2.getHeight();

        bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        switch (mergeType) {
        case MergeType.MERGE_GRAVITY_TOP_LEFT:
            // bitmap2 is always drawn after bitmap1, so bitmap2 is on top wherever they overlap.
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, 0, 0, null);
            break;

        case MergeType.MERGE_GRAVITY_TOP_RIGHT:
            canvas.drawBitmap(bitmap1, w - bitmap1.getWidth(), 0, null);
            canvas.drawBitmap(bitmap2, w - bitmap2.getWidth(), 0, null);
            break;

        case MergeType.MERGE_GRAVITY_BOTTOM_LEFT:
            canvas.drawBitmap(bitmap1, 0, h - bitmap1.getHeight(), null);
            canvas.drawBitmap(bitmap2, 0, h - bitmap2.getHeight(), null);
            break;

        case MergeType.MERGE_GRAVITY_BOTTOM_RIGHT:
            // Each image is aligned to the chosen corner: a 100x80 bitmap1 and a 60x40 bitmap2
            // merged bottom-right give a 100x80 canvas with bitmap2 at (40, 40).
            canvas.drawBitmap(bitmap1, w - bitmap1.getWidth(), h - bitmap1.getHeight(), null);
            canvas.drawBitmap(bitmap2, w - bitmap2.getWidth(), h - bitmap2.getHeight(), null);
            break;

        default:
            break;
        }

        // Both inputs are recycled after drawing whenever the flag is set, whatever mergeType was.
        if (yes_No_recycle) {
            tryRecycle(bitmap1);
            tryRecycle(bitmap2);
        }

        return bitmap;
    }

    /**
     * 保存位图到临时目录
     * @param bitmap 位图
     * @param recycle 是否回收位图
     * @return 保存后的路径
     * @throws SdCardFullException
     * @throws IOException
     */
    public static String saveBmp2TempFolder(Bitmap bitmap, boolean recycle) throws SdCardFullException, IOException {
        String filePath = null;
        // A null bitmap returns null without touching storage.
        if (bitmap != null) {
            // The in-memory pixel byte count is used as the space needed, and SdCardFullException
            // is thrown before anything is written.
            if (!StorageUtil.isSdCardStorageEnough(BitmapUtils.getBmpByteSize(bitmap)))
                throw new SdCardFullException("Sdcard full");

            // The fixed file name means each call overwrites the previous temp image.
            String tempFilePath = StorageUtil.ZEBRA_TEMP_DIR + File.separator + "temp_image.png";
            File file = new File(tempFilePath);
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // The bytes are JPEG at quality 100 whatever the file name says, so any alpha
                // channel is dropped.
                bitmap.compress(CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Recycling sits in finally, so the bitmap is recycled even when writing failed.
                if (recycle) {
                    tryRecycle(bitmap);
                }
                if (fos != null) {
                    fos.close();
                }
            }

            // The path is returned even if opening the file failed and was swallowed above.
            filePath = file.getAbsolutePath();
        }

        return filePath;
    }

    /**
     * 获取经过美白或滤镜处理后的图片路径
     *
     * @param isNormalMode
     *            是否为普通模式
     * @return 路径
     */
    public static String getFilterOrBeautyBmpPath(boolean isNormalMode) {
        // Both helpers return an empty string rather than null when their file does not exist.
        if (isNormalMode) {
            return getOriFilterOrBeautyBmpPath();
        } else {
            return getMidFilterOrBeautyBmpPath();
        }
    }

    /*
     * 美白滤镜
     */
    private static String oriFilterOrBeautyBmpName = "ori_filter_or_beauty_bmp.png";
    /**
     * Public and mutable; reassigning it moves where the ori getter, deleter and saver all point.
     */
    public static String oriFilterOrBeautyBmpPath = StorageUtil.ZEBRA_TEMP_DIR + File.separator
            + oriFilterOrBeautyBmpName;

    /**
     * Returns the path only if the file exists, and an empty string otherwise.
     */
    public static String getOriFilterOrBeautyBmpPath() {
        File file = new File(oriFilterOrBeautyBmpPath);
        if (file.exists()) {
            return oriFilterOrBeautyBmpPath;
        }
        return "";
    }

    public static boolean deleteOriFilterOrBeautyBmp() {
        return FileUtil.deleteFile(oriFilterOrBeautyBmpPath);
    }

    /**
     * Null or recycled bitmaps return null without a storage check or any write.
     */
    public static String saveOriFilterOrBeautyBmp(Bitmap bitmap, boolean recycle) throws SdCardFullException, IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return saveBmp2TempFolder(bitmap, oriFilterOrBeautyBmpPath, recycle);
    }

    /*
     * 美白滤镜的中间图
     */
    private static String midFilterOrBeautyBmpName = "mid_filter_or_beauty_bmp.png";
    /**
     * Public and mutable like the ori path; the mid getter, deleter and saver all read it.
     */
    public static String midFilterOrBeautyBmpPath = StorageUtil.ZEBRA_TEMP_DIR + File.separator
            + midFilterOrBeautyBmpName;

    public static String getMidFilterOrBeautyBmpPath() {
        File file = new File(midFilterOrBeautyBmpPath);
        if (file.exists()) {
            return midFilterOrBeautyBmpPath;
        }
        return "";
    }

    public static boolean deleteMidFilterOrBeautyBmp() {
        return FileUtil.deleteFile(midFilterOrBeautyBmpPath);
    }

    public static String saveMidFilterOrBeautyBmp(Bitmap bitmap, boolean recycle) throws SdCardFullException,
            IOException {
        // Null or recycled bitmaps return null before the shared saver is called.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return saveBmp2TempFolder(bitmap, midFilterOrBeautyBmpPath, recycle);
    }

    /****************************************************************** 以下是图片大小调整相关 **************************************************************************/
    public static String saveBmp2TempFolder(Bitmap bitmap, String filePath, boolean recycle)
            throws SdCardFullException, IOException {
        // A null or empty path falls back to default_tmp_file.png in the temp directory.
        if (TextUtils.isEmpty(filePath)) {
            filePath = StorageUtil.ZEBRA_TEMP_DIR + File.separator + "default_tmp_file.png";
        }
        String resultFilePath = null;
        if (bitmap != null) {
            if (!StorageUtil.isSdCardStorageEnough(BitmapUtils.getBmpByteSize(bitmap)))
                throw new SdCardFullException("Sdcard full");

            File file = new File(filePath);
            // Missing parent directories are created first; the results of mkdirs and
            // createNewFile are not checked, so a failure shows up as the FileNotFoundException
            // swallowed below.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG at quality 100 regardless of extension, overwriting any existing file at
                // this path.
                bitmap.compress(CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Recycled in finally whenever requested, even if the write failed.
                if (recycle) {
                    tryRecycle(bitmap);
                }
                if (fos != null) {
                    fos.close();
                }
            }
            resultFilePath = file.getAbsolutePath();
        }
        return resultFilePath;
    }

    /**
     * 获取位图的字节大小
     * @param bmp 位图
     * @return 位图的字节大小
     */
    @SuppressLint("NewApi")
    public static int getBmpByteSize(Bitmap bmp) {
        // From API 12 the byte count comes straight from the bitmap; earlier it is row bytes times
        // height, e.g. a 100x100 ARGB_8888 bitmap gives 400 * 100 = 40000. bmp must be non-null.
        if (Build.VERSION.SDK_INT >= 12) {
            return bmp.getByteCount();
        } else {
            return (bmp.getRowBytes() * bmp.getHeight());
        }
    }

    /**
     * 获取图片初始尺寸
     *
     * @param imagePath
     *            文件路径
     * @return 初始尺寸
     */
    public static BitmapSize getBmpSizeFromPath(String imagePath) {
        BitmapSize size = null;
        // A null path or a missing file gives null; an existing file that cannot be decoded still
        // gives a size holding the failure values left in outWidth and outHeight.
        if (imagePath == null) {
            return null;
        }
        File file = new File(imagePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: dimensions are read without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            size = new BitmapSize(options.outWidth, options.outHeight);
        }

        return size;
    }

    /**
     * 根据内存给定位图的配置
     * @param isReqHighBmpDecodeQuality 是否请求高质量解码
     * @return {@link Config} 位图的配置
     */
    public static Config setBmpConfig(Boolean isReqHighBmpDecodeQuality) {
        // Each probe has a default that already passes its threshold, so a probe that throws
        // counts as a capable device.
        long totalMemory = 1000;
        try {
            totalMemory = DeviceUtils.getTotalMemory();
        } catch (Exception e) {
        }
        // 手机内存
        long totalInternalMemory = 1000;
        try {
            totalInternalMemory = DeviceUtils.getTotalInternalMemorySize();
        } catch (Exception e) {
        }
        // CPU频率
        int cpuFreq = 2000;
        try {
            // The frequency string is parsed and divided by 1000, e.g. "1800000" becomes 1800.
            cpuFreq = Integer.parseInt(DeviceUtils.getMaxCpuFreq()) / 1000;
        } catch (Exception e) {
        }

        // CPU核数
        try {
            DeviceUtils.getNumCores();
        } catch (Exception e) {
        }

        Config config;
        // ARGB_8888 needs all three thresholds met; otherwise the flag chooses ARGB_4444 for
        // quality or RGB_565, and a null flag throws on unboxing in that branch only.
        if (totalMemory >= 500 && totalInternalMemory >= 500 && cpuFreq >= 800) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            if (isReqHighBmpDecodeQuality) {
                config = Bitmap.Config.ARGB_4444;
            } else {
                config = Bitmap.Config.RGB_565;
            }
        }
        return config;
    }

    /**
     * 对图片文字处理（下面加文字）
     * @param bitmap 源图
     * @param text 文字
     * @param textSize 字体大小
     * @return 目标图
     */
    public static Bitmap makeText4Icon(Bitmap bitmap, String text, int textSize) {

        if (bitmap == null) {
            return null;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // A zero or negative size falls back to 20.
        paint.setTextSize((textSize > 0) ? textSize : 20);
        // text is measured without a null check, so it must be non-null.
        int strWidth = (int) paint.measureText(text);

        FontMetrics fm = paint.getFontMetrics();
        int strHeight = (int) Math.ceil(fm.descent - fm.ascent);

        // The canvas is as wide as the wider of icon and text, and stacks the icon, a 16-pixel gap
        // and one text line.
        int canvasWidth = (bitmapWidth > strWidth) ? bitmapWidth : strWidth;

        int spaceHeight = 16;
        int canvasHeight = bitmapHeight + strHeight + spaceHeight;

        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
        // The icon is centred horizontally: an 80-pixel icon with 120-pixel text gives a 120-wide
        // canvas and dest from 20 to 100.
        Rect dest = new Rect(canvasWidth / 2 - bitmapWidth / 2, 0, canvasWidth / 2 + bitmapWidth / 2, bitmapHeight);

        Bitmap output = Bitmap.createBitmap(canvasWidth, canvasHeight, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, src, dest, paint);

        if (bitmap != null) {
            // The input icon is always recycled here, so callers must not reuse it.
            bitmap.recycle();
        }

        int strX = canvasWidth / 2 - strWidth / 2;
        // The baseline sits half a line height below the gap, e.g. an icon 80 high with a 30-pixel
        // line gives 80 + 16 + 15 = 111.
        int strY = bitmapHeight + spaceHeight + strHeight / 2;
        paint.setColor(Color.WHITE);
        canvas.drawText(text, strX, strY, paint);
        return output;
    }

    /**
     * 从资源文件解析采样的位图<br>
     *
     * @param resources
     *            {@link Resources}
     * @param resId
     *            位图资源的 ID
     * @param reqWidth
     *            采样的宽度
     * @param reqHeight
     *            采样的高度
     * @param cancel
     *            取消信号标志
     * @return 采样的位图
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight, LoadCancelToken cancel) {
        Bitmap result = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the resource's dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Non-positive dimensions mean the header could not be read, so null is returned without a
        // full decode.
        if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0) {
            return result;
        }
        // The sample size from the real dimensions is applied to the second, full decode, which
        // prefers ARGB_8888.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;
        result = BitmapFactory.decodeResource(resources, resId, options);

        return result;
    }

    /**
     * 从文件路径解析采样的位图<br>
     *
     * @param filePath
     *            图片的路径
     * @param reqWidth
     *            采样的宽度
     * @param reqHeight
     *            采样的高度
     * @param cancel
     *            取消信号标志
     * @return 采样的位图
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight, LoadCancelToken cancel) {
        Bitmap result = null;
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass on the file; the file is read again below for the pixels.
        BitmapFactory.decodeFile(filePath, options);
        if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0) {
            return result;
        }

        // Sampling against the requested size, e.g. 4000x3000 against 1000x1000 gives 3.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;
        result = BitmapFactory.decodeFile(filePath, options);
        return result;
    }

    /**
     * 解析位图，默认解析全图
     *
     * @param filePath
     *            下载到，或者存储在本地的位图文件路径
     * @return 解析后的位图
     */
    public static Bitmap decodeBitmap(String filePath) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(filePath);
            if (fis != null) {
                // Integer.MAX_VALUE limits keep the sample size at 1, so the whole image is
                // decoded; the stream is closed by the decoder's wrapper and again in finally.
                bitmap = decodeSampledBitmapFromInputStream(fis, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 从数据输入流解析采样的位图<br>
     *
     * @param istream
     *            数据输入流
     * @param reqWidth
     *            采样的宽度
     * @param reqHeight
     *            采样的高度
     * @param cancel
     *            取消信号标志
     * @return 采样的位图
     */
    public static Bitmap decodeSampledBitmapFromInputStream(InputStream istream, int reqWidth, int reqHeight,
            LoadCancelToken cancel) {
        Bitmap result = null;
        // Closing this wrapper at the end also closes istream; on the early return below it is
        // left open.
        BufferedInputStream bis = new BufferedInputStream(istream);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The mark lets the second pass rewind the buffer, whether or not the stream handed in
        // can go back itself.
        bis.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(bis, null, options);
        // Non-positive dimensions mean the stream held no readable image header, so null is
        // returned.
        if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0) {
            return result;
        }

        try {
            // The bounds pass has already read from the stream. Reset rewinds it to the buffered
            // mark so the second decode sees the header again.
            bis.reset();
        } catch (Exception e) {
        }
        // Sample size and ARGB_8888 are set only after the bounds pass so that pass allocates no
        // pixels.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;
        try {
            result = BitmapFactory.decodeStream(bis, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 从文件文件描述符解析采样的位图<br>
     *
     * @param fd
     *            文件描述符
     * @param reqWidth
     *            采样的宽度
     * @param reqHeight
     *            采样的高度
     * @param cancel
     *            取消信号标志
     * @return 采样的位图
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fd, int reqWidth, int reqHeight,
            LoadCancelToken cancel) {
        Bitmap result = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass over the descriptor reads only the dimensions.
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0) {
            return result;
        }

        // Same sampling rule as the other decoders, applied to the second decode from the same
        // descriptor.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;

        result = BitmapFactory.decodeFileDescriptor(fd, null, options);
        return result;
    }

    /**
     * 从byte[] 指定部分解析采样的位图
     *
     * @param imageData
     *            byte[]
     * @param reqWidth
     *            采样的宽度
     * @param reqHeight
     *            采样的高度
     * @return 采样的位图
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] imageData, int reqWidth, int reqHeight) {
        Bitmap result = null;
        // Null or empty data returns null before any decode.
        if (imageData == null || imageData.length <= 0)
            return result;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0) {
            return result;
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Dithering is turned off for the full decode.
        options.inDither = false;
        options.inPreferredConfig = Config.ARGB_8888;

        // Decodes the whole array a second time, now with the computed sample size.
        result = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

        return result;
    }

    /**
     * 计算采样的大小
     * @param width 原始位图的宽度
     * @param height 原始位图的高度
     * @param reqWidth 目标位图的宽度
     * @param reqHeight 目标位图的高度
     * @return 取样的大小
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // No downsampling unless the image exceeds the request on some axis; Integer.MAX_VALUE
        // limits therefore always give 1.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Ratios are rounded, not floored: 1500 against 1000 gives 2, halving that side to
            // 750.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).
            final float totalPixels = width * height;
            // Example: 8000x1000 against 1000x1000 starts at min(1, 8) = 1; 8,000,000 pixels
            // exceed the 2,000,000 limit, so the loop raises it to 2, where 8,000,000 / 4 is no
            // longer above the limit.
            final float reqPixels = reqWidth * reqHeight * 2;
            // Anything more than 2x the requested pixels we'll sample down
            // further
            while (totalPixels / (inSampleSize * inSampleSize) > reqPixels) {
                // BitmapFactory may round a non-power-of-two sample size down to a power of two,
                // so 3 can decode like 2.
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    // ################################Byte[]与图片的转化
    // ###########################################
    /**
     * 图片转为byte[] JPEG格式存放
     *
     * @param src
     *            原图，如果是带透明通道的图会被抛弃
     * @param yes_No_recycle
     *            是否需要回收原图
     * @return 转化好的byte[]
     */
    public static byte[] bmp2ByteArray(Bitmap src, boolean yes_No_recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // src must be non-null; it is compressed as JPEG at quality 100 before any recycling.
        src.compress(CompressFormat.JPEG, 100, baos);

        // Recycling happens only after compress has read the pixels.
        if (yes_No_recycle) {
            tryRecycle(src);
        }
        byte[] buffer = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * 将byte[]转化为bitmap返回
     *
     * @param b
     *            要转化的byte数据
     * @return 转化好的图片
     */
    public static Bitmap byteArray2Bmp(byte[] b) {
        if (b == null || b.length <= 0)
            return null;
        // Decodes at full size with no sampling; undecodable data gives null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        return bitmap;
    }

    /**
     * 回收位图
     *
     * @param bitmap 要回收的位图
     * @return 是否回收位图
     */
    public static boolean tryRecycle(Bitmap bitmap) {
        // Null or already recycled bitmaps return false, so repeated calls on the same bitmap do
        // nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        bitmap.recycle();
        return true;
    }

    /***********************************************************************
     * 以下属于私有方法，仅供本内部调用
     ***********************************************************************/
    private static BitmapSize getNewSize(int oldWidth, int oldHeight, int maxWidth, int maxHeight) {
        // Keeps the aspect ratio and only shrinks: 2000x1000 within 1000x1000 gives scale 0.5 and
        // 1000x500, while a scale of 1 or more returns the old size.
        float scale = Math.min(maxWidth / (float) oldWidth, maxHeight / (float) oldHeight);
        if (scale < 1) {
            return new BitmapSize((int) (scale * oldWidth), (int) (scale * oldHeight));
        }
        return new BitmapSize(oldWidth, oldHeight);
    }

    /**
     * 以位图中心为轴心裁剪位图
     * 
     * @param src
     *            来源图片
     * @param width
     *            裁剪后的宽度
     * @param height
     *            裁剪后的高度
     * @param yes_No_Recycle
     *            是否回收原图资源
     * @return 裁剪后的位图
     */
    private static Bitmap cropCenter(Bitmap src, int width, int height, boolean yes_No_Recycle) {
        if (src == null)
            return null;

        int w1 = src.getWidth();
        int h1 = src.getHeight();

        boolean fullCreated = false;
        Bitmap dst = null;
        try {
            // Tries ARGB_8888 first and falls back to RGB_565 on OutOfMemoryError; if both fail,
            // null is returned and src is not recycled.
            dst = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            fullCreated = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // 生成不了32位时，尝试生成16位
        if (fullCreated == false) {
            try {
                dst = Bitmap.createBitmap(width, height, Config.RGB_565);
                fullCreated = true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        if (fullCreated) {
            Canvas canvas = new Canvas(dst);
            // Both axes are centered, so any overflow is clipped equally on both edges.
            canvas.translate((width - w1) / 2.0f, (height - h1) / 2.0f);
            // A smaller src ends up centred with empty margins, and a larger one is clipped; e.g.
            // 2000x200 into 100x200 translates by (-950, 0).
            canvas.drawBitmap(src, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));

            if (yes_No_Recycle) {
                // Recycled directly after drawing, only when a destination was created.
                src.recycle();
            }
            return dst;
        }

        return null;
    }

    /**
     * 以比例缩放位图
     *
     * @param src
     *            来源图片
     * @param scale
     *            缩放比例
     * @param yes_No_Recycle
     *            是否回收原图资源
     * @return 缩放后的位图
     */
    private static Bitmap resizeBitmapByScale(Bitmap src, float scale, boolean yes_No_Recycle) {
        // Rounded sizes; if both match the source, src itself is returned and is not recycled even
        // when the flag is set.
        int newWidth = Math.round(src.getWidth() * scale);
        int newHeight = Math.round(src.getHeight() * scale);
        if (newWidth != src.getWidth() || newHeight != src.getHeight()) {
            // 生成不了32位时，尝试生成16位
            boolean fullCreated = false;
            Bitmap dst = null;
            try {
                // Same two-step allocation as cropCenter: ARGB_8888 first, then RGB_565, and null
                // if both fail.
                dst = Bitmap.createBitmap(newWidth, newHeight, Config.ARGB_8888);
                fullCreated = true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (fullCreated == false) {
                try {
                    dst = Bitmap.createBitmap(newWidth, newHeight, Config.RGB_565);
                    fullCreated = true;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

            if (fullCreated == false)
                return null;

            Canvas canvas = new Canvas(dst);
            // The canvas is scaled and the source drawn at the origin, so it fills dst exactly;
            // filtering and dithering smooth the resampling.
            canvas.scale(scale, scale);
            canvas.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

            if (yes_No_Recycle) {
                // The source is recycled only after the scaled copy has been drawn.
                tryRecycle(src);
            }

            return dst;
        }

        return src;
    }

    /**
     * 删除图片数据
     *
     * @param context
     *            {@link Context}
     * @param uri
     *            要删的图片的Uri
     */
    public static void deleteContent(Context context, Uri uri) {
        // A null uri is ignored; resolver errors, including those from a null context, are printed
        // and swallowed.
        if (uri == null)
            return;
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
