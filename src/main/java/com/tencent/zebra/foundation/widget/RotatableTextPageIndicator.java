/*
 * A page-number badge for a ZebraViewPager. It registers itself as the pager's page-change
 * listener, keeps currentPage in step with the pager, shows "page / total" in a RotatableTextView
 * and forwards each callback to an optional PageListener. Dragging shows the indicator, and going
 * idle posts a HideIndicatorTask 1500 ms later. setViewPager must come before setPage,
 * setTextRotation or any callback, because updateText reads the pager's adapter.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gezebra.R;
import com.tencent.zebra.opensource.ZebraViewPager;
import com.tencent.zebra.opensource.viewpagerindicator.PageListener;

public class RotatableTextPageIndicator extends LinearLayout implements WidgetBase {

	private int currentPage;
	private int scrollState;
	//页码显示
	private RotatableTextView textView;
	private int rotation;
	private ZebraViewPager viewPager;
	private Context context;
	private PageListener pageListener;
	
	/**
	 * Set by show and cleared by hide; this class only ever writes it.
	 */
	volatile Boolean showing = false;

    public RotatableTextPageIndicator(Context context) {
        this(context, null);
    }

	public RotatableTextPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RotatableTextPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		this.context = context;

		textView = new RotatableTextView(this.context);
		textView.setTextSize(this.context.getResources().getDimension(R.dimen.text_size_small));
		textView.setBackgroundResource(R.drawable.number_bg);
		this.addView(textView);
	}

	public void setViewPager(ZebraViewPager viewPager) {
		this.viewPager = viewPager;
		this.currentPage = 0;
		this.viewPager.setOnPageChangeListener(this);
		updateText(false);
	}

	public void setPage(int page) {
		if (viewPager == null)
			throw new IllegalStateException("ViewPager has not initialize!");
		viewPager.setCurrentItem(page);
		this.currentPage = page;
		updateText(true);
	}

	public void setPageChangeListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;

		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;

		updateText(true);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	/**
	 * A state other than 1 or 0 leaves visibility unchanged; it is only recorded and forwarded.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		scrollState = arg0;
		// 1: 拖动中
		if (arg0 == 1) {
			show();
		}
		// 0: 空闲
		if(arg0 == 0)
		{
			hide();
		}
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(arg0);
		}
	}

	public void setTextRotation(int rotation) {
		this.rotation = rotation;
		updateText(true);
	}

	/**
	 * Example: currentPage 2 with 10 pages gives "3 / 10". The text is shown only when the pager
	 * has pages and the caller asks for it; otherwise it becomes invisible. So setViewPager, which
	 * passes false, leaves it hidden until a page is set or selected or the rotation changes.
	 */
	private void updateText(boolean shouldChangeVisibility) {
		textView.setTextRotation(rotation);
		int total = viewPager.getAdapter().getCount();
		textView.setText((currentPage + 1) + " / " + total);
        if(total > 0 && shouldChangeVisibility)
        {
            invalidate();
            if(textView.getVisibility() != View.VISIBLE)
                textView.setVisibility(View.VISIBLE);
        }
        else
            textView.setVisibility(View.INVISIBLE);
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
		showing = true;
	}

	public void hide() {
		showing = false;
		// The hide task is posted only while the pager is idle; during dragging or settling
		// nothing is scheduled.
		if (this.scrollState == 0)
			this.postDelayed(new HideIndicatorTask(this), 1500);
	}

	/**
	 * The badge becomes visible now, and a hide task follows 1500 ms later only if the pager is
	 * idle.
	 */
	public void flash()
	{
		this.show();
		this.hide();
	}
}
