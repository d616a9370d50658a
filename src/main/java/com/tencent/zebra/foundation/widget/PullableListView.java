/*
 * A ListView that, when its styled attributes name a header layout, inflates that layout into a
 * wrapping container and adds the container as a list header. Dragging moves the header by
 * changing its top margin: each touch move adds the finger's vertical travel to the stored margin
 * through setHeaderMargin. On release, a SmoothScrollRunnable is posted with the current margin
 * and 0. This header handling runs only while hasHeader is true and pullState is STATE_NO_HEADER,
 * a field this class reads but never sets.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.zebra.StyleableIds;

/**
 * 支持自定义拖拽Header的ListView
 */
public class PullableListView extends ListView {
	private static final String TAG = PullableListView.class.getSimpleName();
	Interpolator interpolator;
	
	private Context context;
	/**
	 * Set once in the constructor; when it is false, onTouchEvent leaves headerView alone, and
	 * headerView is then null.
	 */
	private boolean hasHeader;
	private LinearLayout headerContainer;
	
	ViewGroup headerView;
	/**
	 * The last top margin applied to the header; a negative value pulls the header up past the top
	 * of the list.
	 */
	private int headerMargin;
	
	/**
	 * Zero means the current gesture has no sample yet; ACTION_DOWN resets it.
	 */
	private float lastTouchY;
	
	private SmoothScrollRunnable headerAnimator;
	HeaderState pullState;
	int headerHeight;

	public PullableListView(Context context) {
		this(context, null);
		
	}
	
	public PullableListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		
		final TypedArray array = this.context.obtainStyledAttributes(attrs,
				StyleableIds.attrGroup15, defStyle, 0);
		//获取headerView的xml配置ID
		final int headerId = array.getResourceId(0, 0);
		array.recycle();
		
		//设置默认的自定义Header
		if (headerId != 0) {
			// Wrapping the header in a LinearLayout gives it LinearLayout.LayoutParams, so the
			// cast to MarginLayoutParams in setHeaderMargin holds.
			headerContainer = new LinearLayout(this.context);
			headerView = (ViewGroup)LayoutInflater.from(this.context).inflate(headerId, null);
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			headerContainer.addView(headerView, lp);
			this.addHeaderView(headerContainer);
			//找到headerView的高度
			
			final ViewTreeObserver observer = headerView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
			hasHeader = true;
		} else {
			hasHeader = false;
		}
	}
	
	/**
	 * Needs a header, since headerView is null when no header layout was configured.
	 */
	final void setHeaderMargin(int margin) {
		headerMargin = margin;
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)headerView.getLayoutParams();
		mp.setMargins(0, margin, 0, 0);
		headerView.setLayoutParams(mp);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(pullState == HeaderState.STATE_NO_HEADER && hasHeader) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_UP:
				if (headerAnimator != null)	headerAnimator.stop();
				if (interpolator == null) interpolator = new OvershootInterpolator(1.5f);
				headerAnimator = new SmoothScrollRunnable(this, headerMargin, 0, 350, new PullableHeaderResetter(this));
				this.post(headerAnimator);
			 	break;
			case MotionEvent.ACTION_DOWN:
				lastTouchY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float currentY = ev.getY();
				if (lastTouchY == 0) {
					lastTouchY = currentY; //用来记录初始点击的Y坐标
					return super.onTouchEvent(ev);
				}
				
				float dY = currentY - lastTouchY;
				float realDY = dY;
				// Past a margin of 300 the drag is damped: a 17-pixel move at margin 340 becomes
				// 10, so the target is 350.
				if(headerMargin > 300)
					realDY /= 1.7f;
				int targetY = Math.round(headerMargin + realDY); //计算headerView应该的高度
				
				targetY = Math.max(targetY, -headerView.getHeight()); //控制headerView最大滑动距离为完全滑出ListView, 即高度的负数
				setHeaderMargin(targetY);
				lastTouchY = currentY;
				break;
			}
		}
		
		return super.onTouchEvent(ev);
	}
}
