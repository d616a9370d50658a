/*
 * Inner ViewPager nested inside a parent pager; on each touch event it decides whether the parent
 * may intercept the gesture. It claims the gesture on down, and while moving it lets the parent
 * take over on the first or last page when the finger moves outward, so the parent can switch
 * category. draggingLeft, draggingRight and lastX carry the drag direction from one event to the
 * next and are reset on up.
 */
package com.tencent.zebra.ui.camera;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ThumbChildViewPager extends ViewPager {
	
	private final static String logTag = ThumbChildViewPager.class.getSimpleName();
	private boolean draggingLeft, draggingRight;
	private float lastX;
	public ThumbChildViewPager(Context context) {
		super(context);
	}
	
	public ThumbChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keep the parent from intercepting while this pager handles the gesture
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
        	getParent().requestDisallowInterceptTouchEvent(false);
        	//Here we will end the dragging mode
        	lastX = event.getX();
        	draggingLeft = false;
        	draggingRight = false;
        	break;
        case MotionEvent.ACTION_MOVE:
        	int count = getAdapter() == null ? 0 : getAdapter().getCount();
            // A single page cannot scroll, so each move is left to the parent.
            if (count == 1) {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            if (getCurrentItem() == 0 && getParent() != null) {
                // Once a leftward drag starts on the first page, draggingLeft keeps the gesture
                // here, even if the finger turns back, until ACTION_UP.
                if (lastX > event.getX() || draggingLeft) {
                    draggingLeft = true;
                    lastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            } else if (getCurrentItem() == getAdapter().getCount() - 1 && getParent() != null) {
                // Mirror of the first-page case: on the last page a rightward drag stays here, and
                // draggingRight holds it until ACTION_UP.
                if (lastX < event.getX() || draggingRight) {
                    draggingRight = true;
                    lastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        default:
        	break;
		}
        super.onTouchEvent(event);
        // Always reports the event as consumed, whatever the base class returns.
        return true;
	}
}
