/*
 * Renders watermark elements, both images and text, onto detected face boxes in one bitmap the
 * size of the content area, and shows that bitmap as this view's image. The constructor loads the
 * element names and configs for its key from the image cache and allocates the bitmap. updateFaces
 * redraws through drawFaces and then invalidates. drawFaces picks the largest faces, chooses a
 * style from the watermark label, and draws each named element once per face under a transform
 * that depends on the two rotation arguments. Text for each face is kept in the shared config's
 * lines array across calls, and it is rebuilt only when the manager's flag for the key is set.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.impression.ImpressionManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.WatermarkXMLUtils;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.FaceImpressionInfo;
import com.tencent.zebra.watermark.WatermarkConfig;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkSlotMap;

import java.util.Arrays;
import java.util.HashMap;

public class FaceWatermarkView extends PowerImageView {
	/**
	 * Reused on every call: it is erased to transparent before drawing, and getBitmap hands out
	 * the same object.
	 */
	private Bitmap canvasBitmap = null; 
	private String faceKey = null;
	private WatermarkSlotMap config;
	/**
	 * Hold the bitmaps decoded for the current element. Both are recycled before the next element
	 * is handled; imageBitmap stays alive until the next element or the next call.
	 */
	private Bitmap imageBitmap = null;
	private Typeface typeface = null;
	private Paint paint;
	/**
	 * Reassigned only when the label matches one of the four styles. Otherwise it keeps the value
	 * from an earlier call, or null on the first call.
	 */
	private FaceEffect faceStyle;
	private Context context;
	private Bitmap textBitmap = null;
	/**
	 * Computed once when the class loads, as content width times 7/24; for example, a width of 720
	 * gives 210. It shifts boxes down in the scaled-down 90-degree case.
	 */
	private static int verticalOffset = DisplayConfig.getInstance().getContentWidth()*7/24;
	public FaceWatermarkView(Context paramContext, String paramString) {
		super(paramContext);
		this.context = paramContext;
		this.faceKey = paramString;
		this.config = ImageLoaderProvider.getInstance().getCache().getDomData(this.faceKey).faceArrayElement;
		Bitmap.Config localConfig = Bitmap.Config.ARGB_8888;
		// Every face and element is drawn into this single bitmap, which covers the whole content
		// area.
		this.canvasBitmap = Bitmap.createBitmap(DisplayConfig.getInstance().getContentWidth(), DisplayConfig.getInstance().getContentHeight(), localConfig);
	}

	public void updateFaces(QQFaceNode[] paramArrayOfQQFaceNode, int frameO, boolean rotate, int rotationDegree) {
		drawFaces(paramArrayOfQQFaceNode, frameO, rotate, rotationDegree);
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// Returns false without dispatching, so this overlay never handles touches and the parent
		// can offer them to other children.
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int i = getMeasuredWidth();
		int j = getMeasuredHeight();
		setMeasuredDimension(i, j);
	}

	/**
	 * Partial selection sort: for each of the first paramint positions, it finds the largest w*h
	 * at or after that position and swaps it in. Ties keep the earlier face. For example, areas
	 * [4,9,1] with count 1 become [9,4,1]. Entries past paramint stay in no particular order.
	 */
	private void sortByArea(int paramint, QQFaceNode[] paramArrayOfQQFaceNode) {
		for (int i = 0; i < paramint; i++) {
			int j = i;
			for (int k = i + 1; k < paramArrayOfQQFaceNode.length; k++) {
				if (paramArrayOfQQFaceNode[j].w * paramArrayOfQQFaceNode[j].h >= paramArrayOfQQFaceNode[k].w * paramArrayOfQQFaceNode[k].h) {
					continue;
				}
				j = k;
			}
			QQFaceNode localQQFaceNode = paramArrayOfQQFaceNode[i];
			paramArrayOfQQFaceNode[i] = paramArrayOfQQFaceNode[j];
			paramArrayOfQQFaceNode[j] = localQQFaceNode;
		}
	}

	/**
	 * Draws every configured element for the faceCount largest faces into the cleared bitmap.
	 */
	public void drawFaces(QQFaceNode[] paramArrayOfQQFaceNode, int frameO, boolean rotate, int rotationDegree) {
		// A null array draws nothing and leaves the previous image in place.
		if (paramArrayOfQQFaceNode == null)
			return;
		String[] names = this.config.names;
		HashMap<String, WatermarkConfig> elements = this.config.elements;
		// The count is clamped to the number of faces. For example, an entry count of 3 with 2
		// faces gives 2, and a missing count uses every face.
		Integer faceCount = FaceManager.getInstance().getEntryCount(this.faceKey);
		if ((faceCount == null) || (faceCount > paramArrayOfQQFaceNode.length))
			faceCount = paramArrayOfQQFaceNode.length;
		String faceLabel = WatermarkManager.getInstance().getLabel(this.faceKey);
		if ("dynamicFullScreenHappy".equals(faceLabel))
			this.faceStyle = FaceEffect.happy;
		else if ("dynamicFullScreenCharm".equals(faceLabel))
			this.faceStyle = FaceEffect.charm;
		else if ("dynamicFullScreenTag".equals(faceLabel))
			this.faceStyle = FaceEffect.faceTag;
		else if ("dynamicFullScreenHorseLucky".equals(faceLabel))
			this.faceStyle = FaceEffect.faceHorseLucky;
		// Sorting a copy keeps the caller's array in its original order.
		QQFaceNode[] sortNodes = new QQFaceNode[paramArrayOfQQFaceNode.length];
		for (int i = 0; i < paramArrayOfQQFaceNode.length; i++) {
			sortNodes[i] = paramArrayOfQQFaceNode[i];
		}
		sortByArea(faceCount.intValue(), sortNodes);
		// Stroke colors, chosen per face by index j modulo the table length: the first table for
		// happy, the second for faceTag.
		int[] arrayOfInt1 = {  -16066816, -16724737, -65536, -2982912, -2686870 };
		int[] arrayOfInt2 = {  -2065916, -16342072, -9690624, -11464237, -3203321, -13454034 };
		if ((sortNodes == null) || (sortNodes.length < faceCount.intValue())) {
			setImageBitmap(this.canvasBitmap);
			return;
		}
		// The flag is read and then cleared. A true value makes this call start fresh lines
		// arrays, and later calls reuse the cached text.
		Boolean isFlag = WatermarkManager.getInstance().getFlag(this.faceKey);
		WatermarkManager.getInstance().putFlag(this.faceKey, Boolean.valueOf(false));
		String[] arrayOfString2 = names;
		WatermarkConfig localWatermarkConfig= null;
		// Clears to fully transparent so nothing from the previous frame remains.
		this.canvasBitmap.eraseColor(0);
		// Elements are drawn in the order of names, so later elements paint over earlier ones.
		// Null names and names with no config are skipped.
		for (String wmName : arrayOfString2) {
			if (wmName == null)
				continue;
			localWatermarkConfig = elements.get(wmName);
			if (localWatermarkConfig == null)
				continue;
			// A null paint marks the element as non-text, so image elements never reach the text
			// drawing path.
			this.paint = null;
			if (imageBitmap != null && !imageBitmap.isRecycled()) {
				imageBitmap.recycle();
				imageBitmap = null;
			}
			if (textBitmap != null && !textBitmap.isRecycled()) {
				textBitmap.recycle();
				textBitmap = null;
			}
			// The config name sets the element kind. An image element decodes its bitmap from the
			// fontName field. A text element gets a fresh Paint and a lines array with at least
			// faceCount slots. Any other kind still runs the face loop but draws nothing.
			if ("image".equals(localWatermarkConfig.name)) {
				if (!TextUtils.isEmpty(localWatermarkConfig.fontName)) {
					imageBitmap = BitmapUtils.decodeWmOriginBmp(getResources(), this.faceKey, localWatermarkConfig.fontName);
				}
			} else if ("text".equals(localWatermarkConfig.name)) {
				this.paint = new Paint();
				// When the cached array is shorter, it grows with null slots and keeps the
				// existing text. For example, 2 cached lines and 3 faces leave the third slot null
				// until it is filled below.
				if ((localWatermarkConfig.lines == null) || (isFlag.booleanValue())) {
					localWatermarkConfig.lines = new String[faceCount];
				} else if (localWatermarkConfig.lines.length < faceCount) {
					localWatermarkConfig.lines = Arrays.copyOf(localWatermarkConfig.lines, faceCount);
				}
			}
			Canvas localCanvas = new Canvas(this.canvasBitmap);
			int mw = this.canvasBitmap.getWidth();
			int mh = this.canvasBitmap.getHeight();
			setLayoutParams(new RelativeLayout.LayoutParams(mw, mh));
			Matrix matrix = new Matrix();
			Matrix matrix2 = new Matrix();
			// Faces are visited in descending area order; j indexes both the lines array and the
			// color tables.
			for (int j = 0; j < faceCount; j++) {
				QQFaceNode qqFaceNode = sortNodes[j];
				localCanvas.save();
				// Resets the reused matrix to identity for each face.
				matrix.setRotate(0.0F);
				int centerPointX = mw / 2;
				int centerPointY = mh / 2;
				int[] arrayOfInt4 = {  qqFaceNode.x, qqFaceNode.y, qqFaceNode.w, qqFaceNode.h };
				// Three transform cases. If both arguments are 90, the box is mapped to landscape
				// coordinates and drawn rotated 90 degrees about its own centre. If only
				// rotationDegree is 90, the box shrinks by 0.75, moves down by verticalOffset, and
				// the canvas is stretched vertically by 1/0.5625 about the centre. If only frameO
				// differs, the canvas is rotated 90 degrees and scaled 0.75 by 1/0.75 about the
				// centre.
				if (rotationDegree == 90) {
					if (frameO == rotationDegree) {
						int[] arrayOfInt5 = {  qqFaceNode.x, qqFaceNode.y, qqFaceNode.w, qqFaceNode.h };
						arrayOfInt4 = WatermarkXMLUtils.transformXYWHToLand(arrayOfInt5, mw, mh, frameO);
						matrix.postRotate(90.0F, arrayOfInt4[0] + arrayOfInt4[2] / 2, arrayOfInt4[1] + arrayOfInt4[3] / 2);
					} else {
						// Example: with x=400, y=100 and verticalOffset 210, x becomes 300 and y
						// becomes 75+210=285.
						arrayOfInt4[0] = (int) (arrayOfInt4[0] * 0.75F);
						arrayOfInt4[1] = (int) (arrayOfInt4[1] * 0.75F + verticalOffset);
						arrayOfInt4[2] = (int) (arrayOfInt4[2] * 0.75F);
						arrayOfInt4[3] = (int) (arrayOfInt4[3] * 0.75F);
						matrix.postScale(1.0F, 1.0F / (0.75F * 0.75F), centerPointX, centerPointY);
					}
				} else if (frameO != rotationDegree) {
					matrix.postRotate(90.0F, centerPointX, centerPointY);
					matrix.postScale(0.75F, 1.0F / 0.75F, centerPointX, centerPointY);
				}
				localCanvas.setMatrix(matrix);
				int faceLeft = 0;
				int faceTop = 0;
				int faceWith = arrayOfInt4[2];
				int faceHeight = arrayOfInt4[3];
				// anchor on the face box: 0-2 top row, 3-5 middle row, 6-8 bottom row, each left/center/right
				switch (localWatermarkConfig.rotation)
				{
				case 0: 
					faceLeft = arrayOfInt4[0];
					faceTop = arrayOfInt4[1];
					break;
				case 1: 
					faceLeft = arrayOfInt4[0] + faceWith / 2;
					faceTop = arrayOfInt4[1];
					break;
				case 2: 
					faceLeft = arrayOfInt4[0] + faceWith;
					faceTop = arrayOfInt4[1];
					break;
				case 3: 
					faceLeft = arrayOfInt4[0];
					faceTop = arrayOfInt4[1] + faceHeight / 2;
					break;
				case 4: 
					faceLeft = arrayOfInt4[0] + faceWith / 2;
					faceTop = arrayOfInt4[1] + faceHeight / 2;
					break;
				case 5: 
					faceLeft = arrayOfInt4[0] + faceWith;
					faceTop = arrayOfInt4[1] + faceHeight / 2;
					break;
				case 6: 
					faceLeft = arrayOfInt4[0];
					faceTop = arrayOfInt4[1] + faceHeight;
					break;
				case 7: 
					faceLeft = arrayOfInt4[0] + faceWith / 2;
					faceTop = arrayOfInt4[1] + faceHeight;
					break;
				case 8: 
					faceLeft = arrayOfInt4[0] + faceWith;
					faceTop = arrayOfInt4[1] + faceHeight;
					break;
				default: 
					faceLeft = 0;
					faceTop = 0;
				}
				// Offsets and sizes in the config are scaled by the face's original width over
				// 200, so for w=300, originScale is 1.5 and an originX of 20 adds 30 pixels. The
				// width used here is the untransformed width.
				float originScale = qqFaceNode.w / 200.0F;
				int bitmapLeft= (int) (faceLeft + originScale * localWatermarkConfig.originX);
				int bitmapTop= (int) (faceTop + originScale * localWatermarkConfig.originY);
				if (this.paint != null) {
					// A text slot is filled only while it is null, so each face keeps its text
					// across frames. Happy text comes from ImpressionManager and charm shows the
					// beauty value. Tag and horse-lucky text come from impression info for
					// templateId, and only when filling that info succeeds.
					if (this.faceStyle == FaceEffect.happy) {
						if (localWatermarkConfig.lines[j] == null)
							localWatermarkConfig.lines[j] = ImpressionManager.getInstance().getHappyText(this.faceKey);
					} else if (this.faceStyle == FaceEffect.charm) {
						if (localWatermarkConfig.lines[j] == null)
							localWatermarkConfig.lines[j] = String.valueOf(qqFaceNode.beauty);
					} else if (this.faceStyle == FaceEffect.faceTag) {
						FaceImpressionInfo faceImpressionInfo = new FaceImpressionInfo();
						if (ImpressionManager.getInstance().fillImpression(qqFaceNode, faceImpressionInfo) && (localWatermarkConfig.lines[j] == null)) {
							localWatermarkConfig.lines[j] = faceImpressionInfo.getImpression(localWatermarkConfig.templateId);
						}
					} else if (this.faceStyle == FaceEffect.faceHorseLucky) {
						FaceImpressionInfo faceImpressionInfo = new FaceImpressionInfo();
						if (ImpressionManager.getInstance().fillHorseLuckyImpression(qqFaceNode, faceImpressionInfo) && (localWatermarkConfig.lines[j] == null)) {
							localWatermarkConfig.lines[j] = faceImpressionInfo.getImpression(localWatermarkConfig.templateId);
						}
					}
					// The size is originScale times the alpha field, kept between the scale field
					// and the spacing field. For example, 1.5 times 24 gives 36, which drops to 30
					// if spacing is 30.
					float fontSize = originScale * localWatermarkConfig.alpha;
					if (fontSize < localWatermarkConfig.scale) {
						fontSize = localWatermarkConfig.scale;
					} else if (fontSize > localWatermarkConfig.spacing) {
						fontSize = localWatermarkConfig.spacing;
					}
					this.paint.setTextSize(fontSize);
					// If loading the typeface fails, the error is printed and the paint keeps
					// whatever typeface it had.
					try {
						this.typeface = FontManager.loadTypeface(localWatermarkConfig.text);
						this.paint.setTypeface(this.typeface);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(localWatermarkConfig.imagePath)) {
						if ("dynamicFullScreenTag".equals(faceLabel)) {
							if (!TextUtils.isEmpty(localWatermarkConfig.lines[j])) {
								int textLength = localWatermarkConfig.lines[j].length();
								// This overwrites the config's imagePath for texts of 2, 3 or 4
								// characters; any other length keeps the current path.
								if (textLength == 2)
									localWatermarkConfig.imagePath = "twoCharacter.png";
								else if (textLength == 3)
									localWatermarkConfig.imagePath = "threeCharacter.png";
								else if (textLength == 4)
									localWatermarkConfig.imagePath = "fourCharacter.png";
								Paint.FontMetrics fm = this.paint.getFontMetrics();
								// The background is twice the line height tall and the text width
								// plus half that height wide. It is requested at half size, then
								// matrix2 scales it to exactly that size. For example, a line
								// height of 20 and text width of 60 give 80x40, placed 10 pixels
								// left of and 22 pixels above the text point.
								float fontHeight = 2.0F * (fm.bottom - fm.top);
								float fontWith = this.paint.measureText(localWatermarkConfig.lines[j]) + fontHeight / 2.0F;
								this.textBitmap = BitmapUtils.decodeWmSampleBmpByWH(getResources(), this.faceKey, localWatermarkConfig.imagePath,
										(int) fontWith / 2, (int) fontHeight / 2);
								if (this.textBitmap != null) {
									matrix2.setScale(fontWith / this.textBitmap.getWidth(), fontHeight / this.textBitmap.getHeight(), 0.0F, 0.0F);
									matrix2.postTranslate(bitmapLeft- fontHeight / 4.0F, bitmapTop- 11.0F * fontHeight / 20.0F);
									localCanvas.drawBitmap(this.textBitmap, matrix2, null);
									// Recycled right after drawing, so each face decodes its own
									// background.
									if (!this.textBitmap.isRecycled()) {
										this.textBitmap.recycle();
									}
									this.textBitmap = null;
								}

							}
						} else if (("dynamicFullScreenHorseLucky".equals(faceLabel)) 
								&& !TextUtils.isEmpty(localWatermarkConfig.lines[j])) {
							Paint.FontMetrics fm = this.paint.getFontMetrics();
							// Example: a line height of 20 and text width of 60 give a 90x30
							// background, shifted about 16.7 pixels left and 20 pixels up.
							float fontHeight = 1.5F * (fm.bottom - fm.top);
							float fontWith = this.paint.measureText(localWatermarkConfig.lines[j]) + fontHeight ;
							this.textBitmap = BitmapUtils.decodeWmSampleBmpByWH(getResources(), this.faceKey, localWatermarkConfig.imagePath,
									(int) fontWith / 2, (int) fontHeight / 2);
							if (this.textBitmap != null) {
								matrix2.setScale(fontWith / this.textBitmap.getWidth(), fontHeight / this.textBitmap.getHeight(), 0.0F, 0.0F);
								matrix2.postTranslate(bitmapLeft- 5.0F*fontHeight / 9.0F, bitmapTop- 2.0F * fontHeight / 3.0F);
								localCanvas.drawBitmap(this.textBitmap, matrix2, null);
								if (!this.textBitmap.isRecycled()) {
									this.textBitmap.recycle();
								}
								this.textBitmap = null;
							}
						} 
					}
					// The original stroke width and style are saved so they can be restored after
					// the outline pass.
					float paintWidth = this.paint.getStrokeWidth();
					Paint.Style oldStyle = this.paint.getStyle(); 
					// The outline pass runs only when strokeWidth is above zero. Charm and
					// horse-lucky use strokeColor. Happy cycles through five colors, so the sixth
					// face repeats the first. Tag cycles through six colors, and any other style
					// uses the alignment field. Stroke width and shadow values are scaled by
					// originScale.
					if (localWatermarkConfig.strokeWidth > 0.0F) {
						this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
						if (this.faceStyle == FaceEffect.charm) {
							this.paint.setColor(localWatermarkConfig.strokeColor);
						} else if (this.faceStyle == FaceEffect.happy) {
							this.paint.setColor(arrayOfInt1[(j % arrayOfInt1.length)]);
						} else if (this.faceStyle == FaceEffect.faceTag) {
							this.paint.setColor(arrayOfInt2[(j % arrayOfInt2.length)]);
						} else if (this.faceStyle == FaceEffect.faceHorseLucky) {
							this.paint.setColor(localWatermarkConfig.strokeColor);
						} else{
							this.paint.setColor(localWatermarkConfig.alignment);
						}
						this.paint.setStrokeWidth(originScale * localWatermarkConfig.strokeWidth);
						if (localWatermarkConfig.shadowX > 0.0F) {
							this.paint.setShadowLayer(originScale * localWatermarkConfig.shadowX, originScale * localWatermarkConfig.shadowY, originScale * localWatermarkConfig.shadowRadius,
									localWatermarkConfig.layer);
						}
						
						if (!TextUtils.isEmpty(localWatermarkConfig.lines[j])) {
							localCanvas.drawText(localWatermarkConfig.lines[j], bitmapLeft, bitmapTop, this.paint);
						}
					} 
					// The fill pass draws the same text again at the same point over the outline,
					// with the shadow cleared and in the alignment color.
					this.paint.clearShadowLayer();
					this.paint.setColor(localWatermarkConfig.alignment);
					this.paint.setStrokeWidth(paintWidth);
					this.paint.setStyle(oldStyle);
					if (!TextUtils.isEmpty(localWatermarkConfig.lines[j])) {
						localCanvas.drawText(localWatermarkConfig.lines[j], bitmapLeft, bitmapTop, this.paint);
					}
				}
				// Only image elements reach here with a bitmap, since the bitmaps are recycled at
				// the start of each element. The image is scaled to originScale times fontSize
				// wide and originScale times fontColor tall; for example, 1.5 times 100 gives 150
				// pixels.
				if (this.imageBitmap != null) {
					matrix2.setScale(originScale * localWatermarkConfig.fontSize / this.imageBitmap.getWidth(), originScale * localWatermarkConfig.fontColor / this.imageBitmap.getHeight(), 0.0F, 0.0F);
					matrix2.postTranslate(bitmapLeft, bitmapTop );
					localCanvas.drawBitmap(this.imageBitmap, matrix2, null);
				}
				localCanvas.restore();
			}
		}
		// Reached even when no element drew, in which case a transparent bitmap is shown.
		setImageBitmap(this.canvasBitmap);
	}

	/**
	 * Returns the live bitmap, which the next drawFaces call overwrites.
	 */
	public Bitmap getBitmap() {
		return this.canvasBitmap;
	}
}
