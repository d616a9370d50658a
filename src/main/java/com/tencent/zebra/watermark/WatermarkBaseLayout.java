/*
 * Places one watermark element on the camera preview and lets the user drag it. updateLayout
 * builds layout params from the portrait rect, or from baseRect converted for the current
 * orientation, plus the saved padding offset, and records the size and rect in WatermarkManager.
 * For touch, a press starts a 500 ms timer whose task sets the renderer's paused flag; moves while
 * paused shift, clamp and store the new offset; release restores alpha, writes back the padding,
 * clears paused and refreshes. The timer and the paused flag live on the renderer singleton, so
 * all layouts share them.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.camera.CameraActivity;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.util.WatermarkXMLUtils;

import java.util.Timer;

public class WatermarkBaseLayout extends RelativeLayout {

	private static final String TAG = WatermarkBaseLayout.class.getSimpleName();

	/**
	 * 0 selects the portrait rect and any other value the converted baseRect, both in updateLayout
	 * and during drags.
	 */
	private int orientation;
	private int lastIndex;
	private boolean dirty = true;	//界面改变
	private boolean landscape = true;
	
	private float touchDownX = 0; // 触摸响应开始时的X坐标
	private float touchDownY = 0; // 触摸响应开始时的Y坐标
	public int touchMode = 0; // RelativeLayout的触摸模式，0:不可拖动位置，非0:可拖动位置
	
	private View progressView;
	private Context context;

	public int[] portraitRect;	//各element竖屏下的位置参数
	public int[] baseRect;	//各element转换到横屏时使用的基准参数
	public float[] paddings = new float[] { 0, 0, 0, 0 }; // left,top,right,bottom
	public float[] margins = new float[] { 0, 0, 0, 0 }; // top,right,bottom,left
	
	public static int ALIGN_FREE = 0; // 不必须跟bar对齐
	public static int ALIGN_LANDSCAPE = 1; // 必须横屏右侧对齐bar
	public static int ALIGN_PORTRAIT = 2; // 必须竖屏上侧对齐bar
	
	private int alignMode; // 横屏右侧对齐，竖屏上侧对齐，自由放置
	/**
	 * Computed once when the class loads, from the content width; for example, a width of 720
	 * gives 720 * 7 / 24 = 210.
	 */
	private static int BAR_OFFSET = (DisplayConfig.getInstance().getContentWidth() * 7 / 24);
	
	/**
	 * Key for this element's paddings, sizes and rect in WatermarkManager, also read by the timer
	 * task; the first two constructors leave it null.
	 */
	String elementKey;

	public WatermarkBaseLayout(Context context) {
		super(context);
	}

	public WatermarkBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor stores context and key; showProgress inflates from that stored
	 * context, which the other two leave null.
	 */
	public WatermarkBaseLayout(Context context, String key) {
		super(context);
		this.context = context;
		this.elementKey = key;
	}
	
    /**
     * Children get the event first, and handleTouch then runs whatever they returned, so the
     * layout sees every event; the result is true if either side handled it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean superDispatchResult = super.dispatchTouchEvent(ev);
        boolean thisHandleTouchResult = handleTouch(ev);
        
        return superDispatchResult || thisHandleTouchResult;
    }

	/**
	 * Claims every event that reaches the layout itself, so the rest of the gesture keeps
	 * arriving.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
	
	public boolean handleTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// With touchMode 0 no timer starts, so this element never enters dragging.
			if (touchMode == 0) {
				return false;
			}
			
			// getContext() is cast to CameraActivity, so this layout must be hosted there; while
			// isPlusOneTouching() holds, ready stays true from press to release.
			if (((CameraActivity)getContext()).isPlusOneTouching()) {
				WatermarkRenderer.getInstance().ready = true;
			}
			WatermarkRenderer.getInstance().timer = new Timer();
			// 长按500ms后进入拖动状态
			WatermarkRenderer.getInstance().timer.schedule(new WatermarkTouchTimerTask(this), 500);
			
			// Move deltas are measured from this point in the view's own coordinates.
			touchDownX = ev.getX();
			touchDownY = ev.getY();
			return true;
			
		case MotionEvent.ACTION_CANCEL:
		// Release or cancel stops any pending long press, so a tap shorter than 500 ms never
		// enters dragging.
		case MotionEvent.ACTION_UP:
			if (((CameraActivity)getContext()).isPlusOneTouching()) {
				WatermarkRenderer.getInstance().ready = false;
			}
			if (WatermarkRenderer.getInstance().timer != null) {
				WatermarkRenderer.getInstance().timer.cancel();
				WatermarkRenderer.getInstance().timer = null;
			}
			
			// Posts the opacity restore to the main thread; View.setAlpha exists from API 11 on.
			if (Build.VERSION.SDK_INT >= 11) {
				new Handler(Looper.getMainLooper()).post(new WatermarkAlphaTask(this));
			}

			// Only a drag in progress commits here: the saved padding goes through setPadding,
			// paused is cleared for every layout and the pager, and the renderer refreshes.
			if (WatermarkRenderer.getInstance().paused) {
			
				// 取出paddings
				int[] padding = WatermarkManager.getInstance().getPaddings(elementKey);
				// A missing entry or one without four values is replaced by zeros, so setPadding
				// always gets four.
				if (padding == null || padding.length != 4) {
					padding = new int[] { 0, 0, 0, 0 };
				}
				WatermarkManager.getInstance().setPadding(elementKey, padding);
					
				WatermarkRenderer.getInstance().paused = false;
				WatermarkRenderer.getInstance().refreshIfVisible();
				return true;
			}
			return false;
		
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - touchDownX;
			float dy = ev.getY() - touchDownY;
			// Moving more than 5 pixels before the timer fires cancels the long press, so a swipe
			// is not taken as a hold; dx=3, dy=4 gives exactly 5 and keeps the timer running.
			if (Math.sqrt(dx * dx + dy * dy) > 5) { // 拖动误差
				if (WatermarkRenderer.getInstance().timer != null) {
					WatermarkRenderer.getInstance().timer.cancel();
					WatermarkRenderer.getInstance().timer = null;
				}
			}
			// Until the timer task has set paused, moves are left unhandled.
			if (!WatermarkRenderer.getInstance().paused) {
				return false;
			}
			
			if (WatermarkRenderer.getInstance().paused) {
				float left,top,right,bottom; // 以预览实际区域为坐标系原点
				int[] bound; // offset padding
				float[] ppadding; // left top
				
				// Portrait uses the stored rect and paddings as they are.
				if (orientation == 0) {
					bound = portraitRect;
					ppadding = paddings;
				} else {
					bound = WatermarkXMLUtils.transformXYWHToLand(baseRect, DisplayConfig.getInstance().getContentWidth(), DisplayConfig.getInstance().getContentHeight(), orientation);
					// Margins are stored as top, right, bottom, left and are reordered into the
					// left, top, right, bottom order that the clamping below indexes.
					ppadding = new float[] { margins[3], margins[0], margins[1], margins[2] };
				}
				
				left = getLeft();
				top = getTop();
				right = getRight();
				bottom = getBottom();
				
				// Free mode shifts the top-left corner by the move delta.
				if (alignMode == ALIGN_FREE) { // 自由移动
					left += dx;
					top += dy;
					
				} else if (alignMode == ALIGN_LANDSCAPE) { // 必须横屏右侧对齐bar
					
					// Landscape alignment swaps the axes and scales by 1.3333334 (4/3): top comes
					// from left + dx, and left is mirrored from the content width; with
					// bottom=400, dy=10 and BAR_OFFSET=210, newRight is 200 and left becomes width
					// - 266.67.
					float newRight = bottom + dy - BAR_OFFSET; // 原右轴
					top = left + dx;
					top = 1.3333334F * top; // 宽改成高比例
					left = newRight;
					left = 1.3333334F * left;
					left = DisplayConfig.getInstance().getContentWidth() - left;

				} else if (alignMode == ALIGN_PORTRAIT) { // 必须竖屏上侧对齐bar
					
					// Portrait alignment maps the vertical position to left and the right edge to
					// top, mirrored from the content height, with the same 4/3 factor.
					float newTop = top - BAR_OFFSET + dy; // 原顶轴
					left = 1.3333334F * newTop;
					top = DisplayConfig.getInstance().getContentHeight() - 1.3333334F * (right + dx);
					
				}
				
				// A non-zero width or height in bound fixes the size; a zero lets that edge follow
				// the delta instead.
				if (bound[2] != 0) {
					right = left + bound[2];
				} else {
					right += dx;
				}
				if (bound[3] != 0) {
					bottom = top + bound[3];
				} else {
					bottom += dy;
				}
				
				/* start of 检测是否越过边界 */
				if (left + ppadding[0] < 0) {
					// Each edge is clamped so the element may hang past the content area only by
					// its own padding; for example, left=-30 with padding 20 becomes -20, and the
					// opposite edge is rebuilt from bound.
					left = - ppadding[0];
					right = left + bound[2];
				}
				if (top + ppadding[1] < 0) {
					top = - ppadding[1];
					bottom = top + bound[3];
				}
				if (right - ppadding[2] > DisplayConfig.getInstance().getContentWidth()) {
					right = DisplayConfig.getInstance().getContentWidth() + ppadding[2];
					left = right - bound[2];
				}
				if (bottom - ppadding[3] > DisplayConfig.getInstance().getContentHeight()) {
					bottom = DisplayConfig.getInstance().getContentHeight() + ppadding[3];
					top = bottom - bound[3];
				}
				/* end of 检测是否越过边界 */
				
				// 移动padding
				int[] padding = WatermarkManager.getInstance().getPaddings(elementKey);
				if (padding == null || padding.length != 4) {
					padding = new int[] { 0, 0, 0, 0 };
				}
				
				// Portrait offsets go in slots 0 and 1 and landscape offsets in slots 2 and 3, so
				// each orientation keeps its own drag offset, taken as the new edge minus the rect
				// origin.
				if (orientation == 0) {
					padding[0] = (int) left - bound[0];
					padding[1] = (int) top - bound[1];
				} else {
					padding[2] = (int) left - bound[0];
					padding[3] = (int) top - bound[1];
				}
				
				// 保存Padding
				WatermarkManager.getInstance().putPadding(elementKey, padding);
				
				// 按对齐方式缩放后重新布局
				float[] pos = WatermarkXMLUtils.scaleView((int) left, (int) top, (int) right, (int) bottom, alignMode);
				// layout() moves the view without touching its LayoutParams; updateLayout rebuilds
				// the params from the saved padding.
				layout((int) pos[0], (int) pos[1], (int) pos[2], (int) pos[3]);
				return true;
				
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Hides this layout and adds one reused progress view centered in the parent; it does nothing
	 * without a parent, and returns early if the parent already holds a view with the progress id.
	 */
	private void showProgress() {
		if (getParent() != null) {
			ViewGroup gp = (ViewGroup) getParent();
			if (gp.findViewById(R.id.parse_progress) != null) {
				return;
			}
			setVisibility(View.INVISIBLE);
			if (progressView == null) {
				progressView = LayoutInflater.from(context).inflate(R.layout.parse_progress, null);
			}

			// The reused view is detached from any earlier parent first, because addView throws
			// for a child that already has one.
			if (progressView.getParent() != null) {
				((ViewGroup) progressView.getParent()).removeView(progressView);
			}
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			gp.addView(progressView, params);
		}
	}

	/**
	 * orientation takes index only when isLandscape is true; otherwise it takes lastOriIndex, so a
	 * portrait call with a non-zero lastOriIndex still uses the converted baseRect.
	 */
	public void updateLayout(int index, boolean isLandscape, int lastOriIndex) {
		checkChanged(index, isLandscape);
		if (!dirty || portraitRect == null || baseRect == null) {
			return;
		}
		landscape = isLandscape;
		if (isLandscape) {
			orientation = index;
		} else {
			orientation = lastOriIndex;
		}

		// Only a change of index, not of the landscape flag alone, brings up the progress view.
		if (lastIndex != index) {
			showProgress();
		}
		lastIndex = index;

		int[] rect;
		int[] padding = WatermarkManager.getInstance().getPaddings(elementKey);
		
		int plpHeight = DisplayConfig.getInstance().getContentHeight();
		int plpWidth = DisplayConfig.getInstance().getContentWidth();
		
		int paddingDelta[];
		// A saved four-value padding supplies the offset for the current orientation; otherwise
		// zeros are used and stored, so later drags find an entry.
		if (padding != null && padding.length == 4) {
			if (orientation == 0) {
				rect = portraitRect;
				paddingDelta = new int[] { padding[0], padding[1] };
			} else {
				rect = WatermarkXMLUtils.transformXYWHToLand(baseRect, plpWidth, plpHeight, orientation);
				paddingDelta = new int[] { padding[2], padding[3] };
			}
		} else {
			if (orientation == 0) {
				rect = portraitRect;
			} else {
				rect = WatermarkXMLUtils.transformXYWHToLand(baseRect, plpWidth, plpHeight, orientation);
			}
			paddingDelta = new int[] { 0, 0 };
			WatermarkManager.getInstance().putPadding(elementKey, new int[] { 0, 0, 0, 0 }); // 初始时，padding(left,top)横竖一样
		}

		LayoutParams params = (LayoutParams) getLayoutParams();
		// New params sized to the rect; the margins are the rect origin plus the saved offset.
		params = new LayoutParams(rect[2], rect[3]);
		params.leftMargin = paddingDelta[0] + rect[0];
		params.topMargin = paddingDelta[1] + rect[1];
		
		// An overhang past the content width makes the right margin negative by that amount;
		// leftMargin 700, width 100 and content width 720 give rightMargin -80.
		if (params.leftMargin + rect[2] > plpWidth) {
			params.rightMargin = - (params.leftMargin + rect[2] - plpWidth);
		}
		if (params.topMargin + rect[3] > plpHeight) {
			params.bottomMargin = - (params.topMargin + rect[3] - plpHeight);
		}
		
		WatermarkManager.getInstance().setSizes(elementKey, new int[] { params.width, params.height });
		// Uses the current left and top, from before the new params take effect, together with the
		// new size.
		Rect rectLayout = new Rect(getLeft(),getTop(),getLeft() + params.width, getTop() + params.height);
		WatermarkManager.getInstance().putRect(elementKey, rectLayout);
		
		// The params are applied before scaleElementView runs, and its result becomes the
		// alignMode that ACTION_MOVE reads.
		setLayoutParams(params);

		// 按新的布局参数，再scale缩放一次
		alignMode = WatermarkXMLUtils.scaleElementView(this, index, isLandscape, lastOriIndex);
	}
	
	private void checkChanged(int index, boolean isLandscape) {

		if (index != lastIndex || landscape != isLandscape) {
			dirty = true;
		}
	}
	
	/**
	 * 刷新所有childView.
	 */
	public void invalidateChildren() {
		// Every child is cast to PowerImageView, so any other child type throws
		// ClassCastException; only children flagged needInvalidate are redrawn.
		for (int i = 0; i < this.getChildCount(); i++) {
			PowerImageView view = (PowerImageView) this.getChildAt(i);
			if (view.needInvalidate) {
				view.invalidate();
			}
		}
	}
	
}
