/*
 * Holds one shared white dashed stroke Paint and maps a distance level to an alpha value. Each new
 * instance replaces the static paint, and setAlpha writes to that shared paint, so an instance
 * must be built before setAlpha is called.
 */
package com.tencent.zebra.ui.camera;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

public class DashedPaint {
	public static final Paint.Style strokeStyle = Paint.Style.STROKE;
	public static final PathEffect dashEffect = new DashPathEffect(new float[] { 10, 7, 10, 7 }, 1);
	public static Paint paint = null;

	public DashedPaint(){
		paint = new Paint();
		paint.setStyle(strokeStyle);
		paint.setStrokeWidth(5f);
		paint.setColor(Color.WHITE);
		paint.setPathEffect(dashEffect);
	}


	private int alpha = -1;

	/**
	 * 将距离级别转成Alpha值，超出范围时返回-1。
	 */
	public int levelToAlpha(int level) {
		// Only levels -2 through 4 map to an alpha: -2 gives 0, -1 gives 127 (integer division), 0
		// gives 255, 1 gives 189, 2 gives 126, 3 gives 63 and 4 gives 0.
		if (level <= 4 && level >= -2) {
			if (level < 0) {
				return (level + 2) * 255 / 2;
			} else if (level == 0) {
				return 255;
			} else if (level > 0) {
				return (4 - level) * 63;
			}else{
				return -1;
			}
		} else {
			return -1;
		}
	}
	
	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}
}
