/*
 * Shows a picture on a transparent surface under a square crop frame, lets CropTouchListener pan
 * and zoom it through the shared matrix, offset and scale fields, and writes the framed region to
 * a file. The DIY constructor applies a BitmapEffects frame at reduced size and scales the result
 * back up; setFrameIndex and setRound later swap in newly processed bitmaps. surfaceCreated sets
 * up the matrix once from the hosting activity's image size. Edits end in redraw, which tiles a
 * background in DIY mode, draws the image and dims everything outside the frame.
 */
package com.tencent.zebra.ui.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.android.camera.Util;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.image.BitmapEffects;

public class CropImageView extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;

	private Bitmap sourceBitmap;
	private Bitmap croppedBitmap;
	private Bitmap diyBackgroundBitmap;

	Matrix imageMatrix; // matrix defining the image's current location/scale

	/**
	 * Keeps the matrix setup to the first surfaceCreated, so the user's pan and zoom survive the
	 * surface being recreated.
	 */
	private boolean firstLayout = true;

	float touchX = -1, touchY = -1;
	/**
	 * Stays 1 unless the DIY constructor shrank a large image; setFrameIndex and setRound divide
	 * by it as well.
	 */
	private float downScale = 1;

	private Paint maskPaint = new Paint();
	private Rect maskRect;

	private int viewWidth, viewHeight; // view's width and height
	private int bitmapWidth, bitmapHeight; // bitmap's width and height

	private String imagePath = null;

	/**
	 * These hold the image's centre in view coordinates. initMatrix starts them at the view
	 * centre, translations add to them, and pinch zoom uses them as its pivot.
	 */
	float offsetX, offsetY; // image's current x-y offset relative to the view

	// image's current width and height
	private int imageWidth, imageHeight;

	/**
	 * On finger up, a scale below baseScale makes the listener call fitImage.
	 */
	float scale; // image's current scale(ratio of image width in current to
					// original image width)
	float baseScale; // scale for a image fit the crop area.

	private int frameIndex;

	public boolean enabled = true;

	private boolean isDiy = false;
	private boolean isRound = false;

	/**
	 * A square of side viewWidth - 20, centred vertically. For a 720x1280 view it is (10, 290,
	 * 710, 990).
	 */
	private Rect cropRect;

	public CropImageView(Context context, String path) {
		super(context);
		this.context = context;

		sourceBitmap = BitmapUtils.getExifRotateBmp(path, DisplayConfig.getInstance().getShortSide(), DisplayConfig
				.getInstance().getLongSide());

		getHolder().addCallback(this);
		initTouchListener();
	}

	public CropImageView(Context context, String path, boolean isDiy, int frameIndex) {
		super(context);

		this.imagePath = path;
		this.context = context;

		this.isDiy = isDiy;

		Bitmap bmp = null;

		Bitmap originBitmap = BitmapUtils.getExifRotateBmp(imagePath, DisplayConfig.getInstance().getShortSide(),
				DisplayConfig.getInstance().getLongSide());

		if (originBitmap != null) {
			if (isDiy) {

				// Images over 300000 pixels are shrunk to that area before the frame is applied;
				// e.g. 1000x600 gives downScale about 0.707, 707x424. The result is then scaled back by
				// 1/downScale to the original size.
				final int NORMALIZING_FACTOR = 300 * 1000;
				final int area = originBitmap.getWidth() * originBitmap.getHeight();
				if (area > NORMALIZING_FACTOR) {
					downScale = (float) Math.sqrt((float) NORMALIZING_FACTOR / area);
				}

				final int scaledWidth = (int) (originBitmap.getWidth() * downScale);
				final int scaledHeight = (int) (originBitmap.getHeight() * downScale);

				Bitmap scaledBitmap = BitmapUtils.scaleBitmap(originBitmap, scaledWidth, scaledHeight, true);
				if (null != scaledBitmap) {
					// isRound is still false here, so the first frame is applied without rounding.
					bmp = BitmapEffects.process(isRound, scaledBitmap.getWidth(), scaledBitmap.getHeight(), frameIndex,
							scaledBitmap);

					// process may return its input; recycle the intermediate only when a new
					// bitmap came back.
					if (scaledBitmap != bmp && !scaledBitmap.isRecycled()) {
						BitmapUtils.tryRecycle(scaledBitmap);
						scaledBitmap = null;
					}
				}

				if (bmp != null) {
					// Continuing the 1000x600 example: 707x424 divided by about 0.707 gives back
					// about 1000x600.
					final int originWidth = (int) (bmp.getWidth() / downScale);
					final int originHeight = (int) (bmp.getHeight() / downScale);
					sourceBitmap = BitmapUtils.scaleBitmap(bmp, originWidth, originHeight, true);
				}

				// This tile is repeated behind the image in redraw.
				diyBackgroundBitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diy_transparent);

			} else {
				// If decoding failed, sourceBitmap stays null; redraw and saveCrop then skip
				// drawing the image.
				sourceBitmap = originBitmap;
			}
		}

		getHolder().addCallback(this);
		initTouchListener();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (firstLayout) {
			initMatrix();
			firstLayout = false;
		}
		redraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/*
	 * initiate touch listener
	 */
	private void initTouchListener() {
		setOnTouchListener(new CropTouchListener(this));
	}

	/*
	 * make sure image is in the frame if image not in, translate
	 */
	final void keepInBounds() {

		if (null == cropRect) {
			computeCropRect();
		}

		// These are the limits for the image centre that keep the frame covered. Example: crop
		// 10..710 and drawn width 1167 (imageWidth * scale) give leftMargin 593.5 and rightMargin
		// 126.5, so an offsetX of 700 is pulled back by 106.5.
		float leftMargin = cropRect.left + imageWidth * scale / 2;
		float rightMargin = cropRect.right - imageWidth * scale / 2;
		float topMargin = cropRect.top + imageHeight * scale / 2;
		float bottomMargin = cropRect.bottom - imageHeight * scale / 2;

		float dx = 0, dy = 0;
		if (offsetX > leftMargin) {
			dx = leftMargin - offsetX;
		}

		if (offsetX <= rightMargin) {
			dx = rightMargin - offsetX;
		}

		if (offsetY > topMargin) {
			dy = topMargin - offsetY;
		}
		if (offsetY <= bottomMargin) {
			dy = bottomMargin - offsetY;
		}

		imageMatrix.postTranslate(dx, dy);

		offsetX += dx;
		offsetY += dy;

		redraw();
	}

	/*
	 * initiate matrix
	 */
	public void initMatrix() {
		
		if (isDiy) {

			// The view size comes from the hosting activity, not from this view's layout; a
			// context of any other type fails the cast.
			viewWidth = ((DiyCropActivity) context).getImageWidth();
			viewHeight = ((DiyCropActivity) context).getImageHeight();

		} else {

			viewWidth = ((AvatarCropActivity) context).getImageWidth();
			viewHeight = ((AvatarCropActivity) context).getImageHeight();

		}

		if (viewWidth > 0 && viewHeight > 0) {

			// initiate matrix - based on the scale of each pixel in sourceBitmap
			imageMatrix = new Matrix();
			imageMatrix.setScale(1, 1);

			if (sourceBitmap != null) {

				bitmapWidth = sourceBitmap.getWidth();
				bitmapHeight = sourceBitmap.getHeight();

				imageWidth = bitmapWidth;
				imageHeight = bitmapHeight;

				if (imageWidth > imageHeight) {

				}

				initMaskRect();

				// Example: a 1000x600 bitmap with a 700x700 crop has a height-to-width ratio of
				// 0.6, below 1, so heightRatio 1.167 is used. The image is drawn 1167x700, filling
				// the frame's height and overflowing its width.
				scale = computeFitScale(bitmapWidth, bitmapHeight, cropRect.width(), cropRect.height());

				imageMatrix.postScale(scale, scale);
				baseScale = scale;

				// view's center -> image original's center
				offsetX = viewWidth / 2;
				offsetY = viewHeight / 2;

				// up-left point of matrix in the view
				float moveX = offsetX - bitmapWidth * scale / 2;
				float moveY = offsetY - bitmapHeight * scale / 2;

				imageMatrix.postTranslate(moveX, moveY);

			}
		}
	}

	/*
	 * get best scale to fit image into frame
	 */
	private float computeFitScale(float originWidth, float originHeight, float newWidth, float newHeight) {

		float widthRatio = newWidth / originWidth;
		float heightRatio = newHeight / originHeight;

		// This picks the ratio that matches the image's shorter side, relative to the frame, to
		// the frame, so the frame is covered.
		if ((originHeight / originWidth) >= (newHeight / newWidth)) {
			// shorter
			return widthRatio;
		} else {
			// wider
			return heightRatio;
		}
	}

	/*
	 * redraw cropping page
	 */
	public void redraw() {

		// The literal is one interned string, so redraws from every CropImageView instance and
		// thread run one at a time.
		synchronized ("AvatarImageView") {
			final SurfaceHolder holder = getHolder();
			holder.setFormat(PixelFormat.TRANSPARENT);
			// lockCanvas returns null while the surface is unavailable; the canvas is posted only
			// when one was obtained.
			final Canvas canvas = holder.lockCanvas(null);

			if (canvas != null && sourceBitmap != null) {

				if (isDiy && diyBackgroundBitmap != null) {
					int step = 0;
					int maxX = step + viewWidth;
					int gridWidth = diyBackgroundBitmap.getWidth();

					int maxY = step + viewHeight;
					int gridHeight = diyBackgroundBitmap.getHeight();
                    for (int x = 0; x < maxX; x += gridWidth) {
                        for (int y = 0; y < maxY; y += gridHeight) {
                            canvas.drawBitmap(diyBackgroundBitmap, x, y, null);
                        }
                    }
				} else {
					// With the transparent format, CLEAR leaves pixels see-through behind the
					// image.
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				}

				canvas.drawBitmap(sourceBitmap, imageMatrix, null);

				drawMask(canvas);
			}

			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private void drawMask(Canvas canvas) {

		maskPaint.setColor(Color.BLACK);
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setAlpha(160);

		Paint frameStyle = new Paint();
		frameStyle.setColor(Color.WHITE);
		frameStyle.setStyle(Paint.Style.STROKE);
		frameStyle.setStrokeWidth(5);
		frameStyle.setAlpha(255);

		canvas.save();

		// Recomputing each draw keeps the frame matched to the current view size, but maskRect
		// keeps the size from its first creation.
		initMaskRect();

		// draw mask Region
		canvas.clipRect(cropRect, Region.Op.XOR);
		canvas.drawRect(maskRect, maskPaint);

		Path frameBorder = new Path();
		frameBorder.moveTo(cropRect.left, cropRect.top);
		frameBorder.lineTo(cropRect.right, cropRect.top);
		frameBorder.lineTo(cropRect.right, cropRect.bottom);
		frameBorder.lineTo(cropRect.left, cropRect.bottom);
		frameBorder.close();

		// draw frame border
		canvas.drawPath(frameBorder, frameStyle);

		canvas.restore();
	}

	/*
	 * initiate mask Rect
	 */
	private void initMaskRect() {

		if (null == maskRect) {
			maskRect = new Rect(0, 0, viewWidth, viewHeight);
		}
		computeCropRect();

	}

	/*
	 * calculate the size of the frame
	 */
	private void computeCropRect() {

		int left = 10;
		int top = viewHeight / 2 - (viewWidth - 2 * 10) / 2;
		int right = viewWidth - 10;
		int bottom = (viewHeight / 2) + (viewWidth - 2 * 10) / 2;

		cropRect = new Rect(left, top, right, bottom);

	}

	/*
	 * save crop image
	 */
	public String saveCrop() {
		String result = null;
		// Returns null when the view size is unknown or when saving throws.
		if (viewWidth > 0 && viewHeight > 0) {
			// Only the image is rendered offscreen, with no background tiles or mask, so uncovered
			// parts of the crop come out transparent.
			Bitmap bmOverlay = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			Canvas canvasOverlay = new Canvas(bmOverlay);
			if (sourceBitmap != null) {
				canvasOverlay.drawBitmap(sourceBitmap, imageMatrix, null);
			}

			if (null == cropRect) {
				computeCropRect();
			}

			Matrix m = new Matrix();
			if (isDiy) {
				final int FINAL_SIZE = 400;

				// DIY crops are resized to 400x400; a 700-pixel frame gives a factor of about
				// 0.571. Other crops keep the frame's pixel size through the identity matrix.
				float scaleWidth = (float) (FINAL_SIZE) / (float) (cropRect.right - cropRect.left);
				float scaleHeight = (float) (FINAL_SIZE) / (float) (cropRect.bottom - cropRect.top);

				m.setScale(scaleWidth, scaleHeight);
			}

			croppedBitmap = Bitmap.createBitmap(bmOverlay, cropRect.left, cropRect.top, cropRect.right - cropRect.left,
					cropRect.bottom - cropRect.top, m, false);

			// createBitmap can return its source unchanged, so the overlay is recycled only when a
			// separate bitmap came back.
			if (bmOverlay != null && bmOverlay != croppedBitmap && !bmOverlay.isRecycled()) {
				bmOverlay.recycle();
				bmOverlay = null;
			}

			// Once recycled, later redraws and saves skip the image.
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				sourceBitmap.recycle();
				sourceBitmap = null;
			}

			try {
				result = Util.savePicture(croppedBitmap, isDiy);
			} catch (Exception e) {
			}
		}

		return result;
	}

	/*
	 * scale image to no margin
	 */
	final void fitImage() {
		// init matrix
		imageMatrix = new Matrix();
		imageMatrix.setScale(1, 1);

		// view's center -> image original's center
		offsetX = viewWidth / 2;
		offsetY = viewHeight / 2;

		// up-left point of matrix in the view
		float moveX = offsetX - bitmapWidth / 2;
		float moveY = offsetY - bitmapHeight / 2;

		imageMatrix.postTranslate(moveX, moveY);

		if (null == cropRect) {
			computeCropRect();
		}

		float cropWidth = cropRect.width();
		float cropHeight = cropRect.height();

		float widthRatio = cropWidth / imageWidth;
		float heightRatio = cropHeight / imageHeight;

		if (widthRatio >= heightRatio) {
			imageMatrix.postScale(widthRatio, widthRatio, offsetX, offsetY);
			scale = widthRatio;
		} else {
			imageMatrix.postScale(heightRatio, heightRatio, offsetX, offsetY);
			scale = heightRatio;
		}

		baseScale = scale;
		redraw();
	}

	/*
	 * recycle bitmap
	 */
	public void recycleBitmaps() {

		BitmapUtils.tryRecycle(sourceBitmap);
		BitmapUtils.tryRecycle(croppedBitmap);
		BitmapUtils.tryRecycle(diyBackgroundBitmap);
	}

	/*
	 * set frame to image
	 */
	public void setFrameIndex(final int index) {

		// Indexes outside 0..127 change nothing and cause no redraw.
		if (index >= 0 && index < 128) {
			frameIndex = index;
			Bitmap frame = BitmapEffects.getProcessedBitmap(frameIndex);

			if (frame != null) {
				
				BitmapUtils.tryRecycle(sourceBitmap);

				// The processed frame's size is divided by downScale, mirroring the constructor's
				// scale-back step. If no bitmap comes back, the old source is kept.
				final int scaledWidth = (int) (frame.getWidth() / downScale);
				final int scaledHeight = (int) (frame.getHeight() / downScale);

				sourceBitmap = BitmapUtils.scaleBitmap(frame, scaledWidth, scaledHeight, true);
			}

			redraw();
		}
	}

	/*
	 * set round to image
	 */
	public void setRound(boolean isRound) {

		// Setting the same value again does nothing.
		if (this.isRound != isRound) {
			this.isRound = isRound;

			Bitmap round = BitmapEffects.getProcessedBitmap();

			if (round != null) {

				BitmapUtils.tryRecycle(sourceBitmap);

				final int scaledWidth = (int) (round.getWidth() / downScale);
				final int scaledHeight = (int) (round.getHeight() / downScale);

				sourceBitmap = BitmapUtils.scaleBitmap(round, scaledWidth, scaledHeight, true);

			}

			redraw();
		}
	}

	public void cleanupDiy() {
		// Only DIY views call into BitmapEffects on cleanup.
		if (isDiy) {
			BitmapEffects.b();
		}
	}

}
