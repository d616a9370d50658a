/*
 * Shows a bitmap on a SurfaceView under a dimmed overlay with a fixed crop frame, and lets the
 * image be moved, scaled and rotated behind that frame through one Matrix. The bitmap is loaded in
 * the constructor through BitmapUtils, capped by the display config's maximum image size. The
 * matrix is first built in surfaceCreated from the host activity's container size, and each change
 * ends in redraw, which paints the bitmap and then the overlay. translateX/translateY hold the
 * image centre in view pixels and scale holds its zoom, so clampTranslation and the touch listener
 * can work out the image edges without reading the matrix. saveCroppedImage renders the matrix
 * into a bitmap of view size and cuts out the crop rectangle.
 */
package com.tencent.zebra.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.util.BitmapUtils;

public class CropView extends SurfaceView implements SurfaceHolder.Callback {

    private Rect viewRect;
    private Rect cropRect;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    private int displayWidth;
    private int displayHeight;
    private Bitmap sourceBitmap = null;
    private Bitmap croppedBitmap = null;
    private Context context = null;
    private Matrix savedMatrix;
    Matrix imageMatrix;
    private final int invalidValue = -1;
    private boolean firstSurface;
    /**
     * 0 selects a landscape 4:3 crop frame, 1 a portrait 3:4 frame.
     */
    private int ratioMode;
    private Paint overlayPaint;
    /**
     * True while the rotation is 0 or 180, so that displayWidth/displayHeight equal the bitmap's
     * own dimensions.
     */
    private boolean landscape;
    /**
     * Cleared by the touch listener on finger down and set again on release; the activity's
     * confirm button checks it.
     */
    boolean ready;
    private float centerX;
    private float centerY;
    /**
     * Cumulative clockwise rotation in degrees, one of 0, 90, 180 or 270; resetMatrix rebuilds the
     * matrix from it.
     */
    int rotation;

    float scale;
    /**
     * The scale at which the image just covers the crop frame; a pinch that ends below it snaps
     * back to it.
     */
    float fitScale;
    float translateX;
    float translateY;
    float downX = -1.0F;
    float downY = -1.0F;

    /**
     * The context must be a PictureCropActivity, because initImageMatrix casts it to read the
     * container size. If the bitmap fails to load, initImageMatrix leaves the matrix as the
     * identity and redraw draws nothing.
     */
    public CropView(Context context, String str) {
        super(context);
        this.firstSurface = true;
        this.overlayPaint = new Paint();
        this.landscape = true;
        this.ready = true;
        this.rotation = 0;
        this.context = context;
        this.sourceBitmap =
                BitmapUtils.getExifRotateBmp(str, DisplayConfig.getInstance().getMaxImageWidth(), DisplayConfig.getInstance().getMaxImageHeight());
        getHolder().addCallback(this);
        initTouchListener();
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
    }

    /**
     * The matrix is built only on the first surface creation, so a recreated surface keeps the
     * current pan and zoom and is just repainted.
     */
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        if (this.firstSurface) {
            initImageMatrix();
            this.firstSurface = false;
        }

        redraw();
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    private void initTouchListener() {
        setOnTouchListener(new CropTouchListener(this));
    }

    /**
     * Keeps the scaled image over the crop frame. The centre may lie no further right than
     * cropRect.left plus half the displayed width, and no further left than cropRect.right minus
     * that half. Example: displayWidth 1000, scale 1 and a frame from 10 to 710 give a range of
     * 210 to 510; a centre at 600 moves by -90 to 510.
     */
    final void clampTranslation() {
        float transX = 0.0F;
        float transY = 0.0F;

        // cropRect is normally set by initViewRect; it is computed here in case no layout or draw
        // has happened yet.
        if (this.cropRect == null) {
            computeCropRect();
        }
        float leftBound = this.displayWidth * this.scale / 2.0F + this.cropRect.left;
        float rightBound = this.cropRect.right - this.displayWidth * this.scale / 2.0F;
        float topBound = this.displayHeight * this.scale / 2.0F + this.cropRect.top;
        float bottomBound = this.cropRect.bottom - this.displayHeight * this.scale / 2.0F;

        if (this.translateX > leftBound) {
            transX = leftBound - this.translateX;
        }
        if (this.translateX <= rightBound) {
            transX = rightBound - this.translateX;
        }

        if (this.translateY > topBound) {
            transY = topBound - this.translateY;
        }
        if (this.translateY <= bottomBound) {
            transY = bottomBound - this.translateY;
        }

        this.imageMatrix.postTranslate(transX, transY);
        this.translateX += transX;
        this.translateY += transY;
        redraw();
    }

    /**
     * Needs the activity's container to be laid out, because the container size becomes the view
     * size that every bound is based on.
     */
    public void initImageMatrix() {
        this.viewWidth = ((PictureCropActivity) this.context).getImageWidth();
        this.viewHeight = ((PictureCropActivity) this.context).getImageHeight();
        this.imageMatrix = new Matrix();
        this.imageMatrix.setScale(1.0F, 1.0F);

        if (this.sourceBitmap != null) {
            this.imageWidth = this.sourceBitmap.getWidth();
            this.imageHeight = this.sourceBitmap.getHeight();
            this.displayWidth = this.imageWidth;
            this.displayHeight = this.imageHeight;

            // An image wider than tall gets a 4:3 frame. A square or taller image gets 3:4.
            if (this.displayWidth > this.displayHeight) {
                ratioMode = 0;
            } else {
                ratioMode = 1;
            }

            ((PictureCropActivity) context).updateRatioButton();
            initViewRect();
            // Example: a 4000x3000 image in a 700x525 frame gives a scale of 0.175, so the image
            // exactly covers the frame.
            this.scale = computeFitScale(imageWidth, imageHeight, cropRect.width(), cropRect.height());

            imageMatrix.postScale(scale, scale);
            this.fitScale = scale;
            this.translateX = (viewWidth / 2);
            this.translateY = (viewHeight / 2);

            // Shifts the scaled image so its centre sits at the view centre: the centre moves by
            // half the view size minus half the scaled image size.
            float transX = translateX - imageWidth * scale / 2.0F;
            float transY = translateY - this.imageHeight * scale / 2.0F;
            this.imageMatrix.postTranslate(transX, transY);
            this.savedMatrix = new Matrix(imageMatrix);

            this.centerX = this.translateX;
            this.centerY = this.translateY;
        }
    }

    /**
     * Picks the scale that makes the image cover the frame. If the image is proportionally taller
     * than the frame, the widths are matched and the height overflows; otherwise the heights are
     * matched. Example: a 3000x4000 image and a 700x525 frame give 700/3000 ≈ 0.233, for a height
     * of about 933.
     */
    private float computeFitScale(float imageWidth, float imageHeight, float cropWidth, float cropHeight) {
        float scale;
        float imageRatio = imageHeight / imageWidth;
        float cropRatio = cropHeight / cropWidth;

        if (imageRatio >= cropRatio) {
            scale = cropWidth / imageWidth;
        } else {
            scale = cropHeight / imageHeight;
        }

        return scale;
    }

    public void redraw() {
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);

        // lockCanvas returns null while no surface exists, so calls made before surfaceCreated
        // draw nothing.
        Canvas canvas = holder.lockCanvas(null);
        if (canvas != null && this.sourceBitmap != null) {
            // The surface is transparent, so the previous frame is cleared with CLEAR before the
            // bitmap is drawn through the current matrix.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(this.sourceBitmap, imageMatrix, null);
            drawOverlay(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Dims everything outside the crop rectangle with black at alpha 160, then strokes a 5 px
     * white border around the rectangle.
     */
    private void drawOverlay(Canvas canvas) {
        //set overlay style
        overlayPaint.setColor(Color.BLACK);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAlpha(160);

        Paint framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(5f);
        framePaint.setAlpha(0xFF);

        canvas.save();
        {
            // The crop rectangle is recomputed on every draw, so a ratio change appears on the
            // next redraw.
            initViewRect();
            // An XOR clip with the crop rectangle leaves only the area outside it, so the filled
            // view rectangle dims just the surroundings.
            canvas.clipRect(cropRect, Region.Op.XOR);
            canvas.drawRect(viewRect, overlayPaint);

            //draw frame of crop area
            Path framePath = new Path();
            framePath.moveTo(cropRect.left, cropRect.top);
            framePath.lineTo(cropRect.right, cropRect.top);
            framePath.lineTo(cropRect.right, cropRect.bottom);
            framePath.lineTo(cropRect.left, cropRect.bottom);
            framePath.close();
            canvas.drawPath(framePath, framePaint);
        }
        canvas.restore();
    }

    /**
     * viewRect is created once, from the view size known at its first call.
     */
    private void initViewRect() {
        if (viewRect == null)
            viewRect = new Rect(0, 0, viewWidth, viewHeight);

        computeCropRect();

    }

    /**
     * Builds a frame centred in the view. In 4:3 mode it spans the width minus 10 px margins: a
     * 720x1000 view gives (10, 238, 710, 762). In 3:4 mode it starts from the height minus 20 and
     * shrinks to the width if too wide: the same view gives a width of 735, which becomes 700x933
     * at (10, 34, 710, 966).
     */
    private void computeCropRect() {
        if (ratioMode == 0) {  // 4:3 crop area
            int cropH = (viewWidth - 20) * 3 / 4;
            cropRect = new Rect(10,
                    viewHeight / 2 - cropH / 2,
                    viewWidth - 10,
                    viewHeight / 2 + cropH / 2);
        } else {  // 3:4 crop area
            int cropH = (viewHeight - 20);
            int cropW = cropH * 3 / 4;
            if (cropW > viewWidth) {
                cropW = viewWidth - 20;
                cropH = cropW * 4 / 3;
            }

            cropRect = new Rect(viewWidth / 2 - cropW / 2,
                    viewHeight / 2 - cropH / 2,
                    viewWidth / 2 + cropW / 2,
                    viewHeight / 2 + cropH / 2);
        }
    }

    /**
     * The output has the crop rectangle's size in view pixels, not the source bitmap's resolution.
     * The method returns null if saving throws.
     */
    public String saveCroppedImage() {
        Bitmap vBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas vCanvas = new Canvas(vBitmap);
        if (sourceBitmap != null)
            vCanvas.drawBitmap(sourceBitmap, imageMatrix, null);

        if (cropRect == null)
            computeCropRect();

        croppedBitmap =
                Bitmap.createBitmap(vBitmap,
                        cropRect.left,
                        cropRect.top,
                        cropRect.right - cropRect.left,
                        cropRect.bottom - cropRect.top);

        // The identity check stops the result from being recycled if createBitmap handed back the
        // same object.
        if (vBitmap != null && vBitmap != croppedBitmap && !vBitmap.isRecycled()) {
            vBitmap.recycle();
            vBitmap = null;
        }

        String filePath = null;
        try {
            filePath = BitmapUtils.saveBmp2TempFolder(croppedBitmap, true);
        } catch (Exception exception) {
        }

        return filePath;
    }

    /**
     * Turns the image a quarter turn clockwise and swaps the displayed dimensions. resetMatrix
     * then rebuilds the matrix from the rotation and fits the turned image to the frame,
     * discarding pan and zoom.
     */
    public void rotate90() {
        if (imageMatrix != null) {
            imageMatrix.postRotate(90F, translateX, translateY);
            rotation = (rotation + 90) % 360;
            landscape = !landscape;
            if (landscape) {
                displayHeight = imageHeight;
                displayWidth = imageWidth;
            } else {
                displayWidth = imageHeight;
                displayHeight = imageWidth;
            }

            resetMatrix();
            clampTranslation();
        }
    }

    /**
     * redraw runs first because drawing recomputes cropRect for the new mode. resetMatrix then
     * refits the image to the new frame.
     */
    public void toggleRatio() {
        ratioMode = ratioMode == 0 ? 1 : 0;
        redraw();
        clampTranslation();
        resetMatrix();
    }

    /**
     * Rebuilds the matrix from scratch. The unscaled bitmap is centred in the view, turned about
     * that centre by the stored rotation, then scaled by the larger of the two frame-to-image
     * ratios so it covers the frame. Example: display 3000x4000 with a 700x525 frame gives ratios
     * of 0.233 and 0.131, so 0.233 is used.
     */
    final void resetMatrix() {
        this.imageMatrix = new Matrix();
        this.imageMatrix.setScale(1.0F, 1.0F);
        this.translateX = (viewWidth / 2);
        this.translateY = (viewHeight / 2);
        float transX = translateX - imageWidth / 2;
        float transY = translateY - imageHeight / 2;
        this.imageMatrix.postTranslate(transX, transY);

        switch (this.rotation) {
            case 90:
                this.imageMatrix.postRotate(90F, translateX, translateY);
                break;

            case 180:
                this.imageMatrix.postRotate(180F, translateX, translateY);
                break;

            case 270:
                this.imageMatrix.postRotate(270F, translateX, translateY);
                break;
        }

        if (cropRect == null)
            computeCropRect();

        float widthRatio = (float) cropRect.width() / (float) this.displayWidth;
        float heightRatio = (float) cropRect.height() / (float) this.displayHeight;
        if (widthRatio >= heightRatio) {
            this.imageMatrix.postScale(widthRatio, widthRatio, translateX, translateY);
            this.scale = widthRatio;
        } else {
            this.imageMatrix.postScale(heightRatio, heightRatio, translateX, translateY);
            this.scale = heightRatio;
        }

        // The refitted scale becomes the minimum that the touch listener enforces on release.
        this.fitScale = this.scale;
        redraw();
    }

    public boolean isFourThreeRatio() {
        return this.ratioMode == 0;
    }

    /**
     * After this call sourceBitmap is null, so redraw and saveCroppedImage stop drawing the image.
     */
    public void recycleBitmaps() {
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }

        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }
}
