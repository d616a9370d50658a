/*
 * Draws one filled bar across the slice of the view's width that belongs to the pager's current
 * page, and slides it by the live scroll offset. The view registers itself as the pager's page
 * listener, so pager callbacks update currentPosition, positionOffset and scrollState, then
 * invalidate. Each callback is also forwarded to pageListener when that is non-null. When fading
 * is on, FadeRunnable shares paint and fadeStep to lower the alpha after scrolling settles.
 * Touches on the view fake-drag the pager, and taps in the outer thirds step pages.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.gezebra.R;
import com.tencent.zebra.StyleableIds;

/**
 * A page indicator which draws an underline beneath the current page of the
 * bound {@link ViewPager}. When fading is enabled, the underline fades out
 * once the page stops changing.
 */
public class UnderlinePageIndicator
		extends
			View
		implements
			PageListener {

	/**
	 * Frame interval used to divide fadeLength into per-frame alpha steps.
	 */
	private static final int	FADE_FRAME_MS	= 30;

	/**
	 * Shares this view's paint and fade settings, so posting or removing it starts or stops
	 * fading.
	 */
	private final Runnable		fadeRunnable	= new FadeRunnable(this);

	private ViewPager			viewPager;

	private ViewPager.OnPageChangeListener pageListener;

	private int							currentPosition;
	private int							scrollState;
	private float						positionOffset;

	/**
	 * Package-private so FadeRunnable can lower its alpha directly.
	 */
	final Paint							paint			= new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean									fades;
	private int							fadeDelay;
	private int							fadeLength;
	/**
	 * Alpha subtracted per fade frame, derived in setFadeLength.
	 */
	int									fadeStep;

	private int							touchSlop;
	/**
	 * -1 marks that no touch has been recorded yet.
	 */
	private float						lastMotionX		= -1;
	private int							activePointerId	= -1;
	private boolean						dragging;

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The layout preview stops here, so no attributes are applied and touchSlop stays 0.
		if (isInEditMode())
			return;

		Resources res = getResources();

		boolean defaultFades = res.getBoolean(R.bool.default_underline_indicator_fades);
		int defaultFadeDelay = res.getInteger(R.integer.default_underline_indicator_fade_delay);
		int defaultFadeLen = res.getInteger(R.integer.default_underline_indicator_fade_length);
		int defaultSelectedColor = res.getColor(R.color.default_underline_indicator_selected_color);

		// Retrieve styles attributes
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.underlinePageIndicator, defStyle, 0);

		// Styleable indexes used here: 0 background, 1 selected color, 2 fades, 3 fade delay, 4
		// fade length.
		setFades(a.getBoolean(2, defaultFades));
		setSelectedColor(a.getColor(1,
				defaultSelectedColor));
		setFadeDelay(a.getInteger(3,
				defaultFadeDelay));
		setFadeLength(a.getInteger(4,
				defaultFadeLen));

		Drawable background = a.getDrawable(0);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		// Returns the typed array once every attribute has been read; a gets no further reads
		// after this.
		a.recycle();

		ViewConfiguration configuration = ViewConfiguration.get(context);
		// Paging slop in pixels that a move must exceed before it counts as a drag.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}

	public void setFades(boolean fades) {
		// Acts only on a real change. Enabling posts a fade right away, while disabling cancels
		// any pending fade and restores full opacity.
		if (fades != this.fades) {
			this.fades = fades;
			if (fades) {
				post(fadeRunnable);
			} else {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
				invalidate();
			}
		}
	}

	public void setFadeDelay(int fadeDelay) {
		this.fadeDelay = fadeDelay;
	}

	public void setFadeLength(int fadeLength) {
		this.fadeLength = fadeLength;
		// Integer math: a fadeLength of 400 gives 400/30 = 13 frames and 255/13 = 19 alpha per
		// frame, so the bar reaches zero after 14 frames.
		fadeStep = 0xFF / (this.fadeLength / FADE_FRAME_MS);
	}

	public void setSelectedColor(int selectedColor) {
		paint.setColor(selectedColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null) {
			return;
		}
		final int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}

		// When the adapter has shrunk below the stored position, the pager moves to the last page
		// and this frame is skipped; setCurrentItem invalidates, so the next draw is correct.
		if (currentPosition >= count) {
			setCurrentItem(count - 1);
			return;
		}

		int paddingLeft = getPaddingLeft();
		// Example: a width of 300 with no padding and 3 pages gives pageWidth 100; at position 1
		// with offset 0.5 the bar spans 150 to 250.
		float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
		float left = paddingLeft + pageWidth * (currentPosition + positionOffset);
		float right = left + pageWidth;
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();

		canvas.drawRect(left, top, right, bottom, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The base view gets the first chance to consume the event.
		if (super.onTouchEvent(ev)) {
			return true;
		}
		// With no pager or no pages, the event is left unconsumed.
		if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
			return false;
		}

		// Masking strips the pointer index bits so multi-touch actions match the cases below.
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_DOWN : {
				// Tracks the first finger's id, since later moves look it up by id rather than by
				// index.
				activePointerId = MotionEventCompat.getPointerId(ev, 0);
				lastMotionX = ev.getX();
				break;
			}

			case MotionEvent.ACTION_MOVE : {
				final int activePointerIndex = MotionEventCompat.findPointerIndex(ev,
						activePointerId);
				final float x = MotionEventCompat.getX(ev, activePointerIndex);
				final float deltaX = x - lastMotionX;

				// Until dragging starts, lastMotionX stays at the down position, so the slop is
				// measured from the touch-down point.
				if (!dragging) {
					if (Math.abs(deltaX) > touchSlop) {
						dragging = true;
					}
				}

				if (dragging) {
					// Once dragging, lastMotionX advances on every move, so fakeDragBy receives
					// incremental distances.
					lastMotionX = x;
					// Starts a fake drag on first use and reuses an ongoing one.
					if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
						viewPager.fakeDragBy(deltaX);
					}
				}

				break;
			}

			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP : {
				// A tap without a drag steps pages by its position: left of half minus a sixth
				// goes back, right of half plus a sixth goes forward. With a width of 600, x < 200
				// means previous and x > 400 means next. Cancel still consumes the tap but leaves
				// the page unchanged.
				if (!dragging) {
					final int count = viewPager.getAdapter().getCount();
					final int width = getWidth();
					final float halfWidth = width / 2f;
					final float sixWidth = width / 6f;

					if ((currentPosition > 0)
							&& (ev.getX() < halfWidth - sixWidth)) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(currentPosition - 1);
						}
						return true;
					} else if ((currentPosition < count - 1)
							&& (ev.getX() > halfWidth + sixWidth)) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(currentPosition + 1);
						}
						return true;
					}
				}

				// Clears drag tracking and ends any fake drag so the pager can settle on a page.
				dragging = false;
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				if (viewPager.isFakeDragging())
					viewPager.endFakeDrag();
				break;
			}

			// A newly pressed finger becomes the active pointer, and deltas restart from its x.
			case MotionEventCompat.ACTION_POINTER_DOWN : {
				final int index = MotionEventCompat.getActionIndex(ev);
				final float x = MotionEventCompat.getX(ev, index);
				lastMotionX = x;
				activePointerId = MotionEventCompat.getPointerId(ev, index);
				break;
			}

			case MotionEventCompat.ACTION_POINTER_UP : {
				final int pointerIndex = MotionEventCompat.getActionIndex(ev);
				final int pointerId = MotionEventCompat.getPointerId(ev,
						pointerIndex);
				// If the active finger lifted, tracking switches to the other of the first two
				// pointers.
				if (pointerId == activePointerId) {
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
				}
				lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
				break;
			}
		}

		return true;
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// The pager holds a single page change listener, so this replaces any listener set on it
		// before.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	/**
	 * Throws when no pager is bound. Otherwise it records the position immediately, so drawing
	 * does not wait for a pager callback.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPosition = item;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept so onPageScrolled and onPageSelected can tell dragging and idle apart.
		scrollState = state;

		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		currentPosition = position;
		this.positionOffset = positionOffset;

		// A positive pixel offset means the pager is mid-scroll, so fading is cancelled and the
		// bar is shown fully opaque. A zero offset outside a drag means it has settled, so a fade
		// is queued after fadeDelay.
		if (fades) {
			if (positionOffsetPixels > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, fadeDelay);
			}
		}

		invalidate();

		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Updates directly only when idle, as with programmatic selection. It then runs one fade
		// frame, which keeps fading if it is enabled.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPosition = position;
			positionOffset = 0;
			invalidate();
			fadeRunnable.run();
		}

		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Expects the SavedState produced by onSaveInstanceState below.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.position;
		// Requests layout so the restored position is applied when the view is next laid out.
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.position = currentPosition;
		return savedState;
	}
}
