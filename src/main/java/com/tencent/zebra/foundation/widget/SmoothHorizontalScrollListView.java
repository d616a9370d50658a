/*
 * A horizontal scroll view whose single child is a horizontal LinearLayout holding a GridView. The
 * grid spacing and column count come from styled attributes, and the column width is derived from
 * the screen width.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.zebra.StyleableIds;

public class SmoothHorizontalScrollListView extends HorizontalScrollView {

	private Context context;
	private LinearLayout container;
	private GridView gridView;
	
	private int screenWidth;
	private int columnWidth;
	private int columnCount;
	private int itemSpacing;
	
	/**
	 * This constructor only calls super, so no attributes are read and no container or grid is
	 * added.
	 */
	public SmoothHorizontalScrollListView(Context context) {
		super(context);
	}

	public SmoothHorizontalScrollListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	public SmoothHorizontalScrollListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		//得到xml参数
		final TypedArray array = context.obtainStyledAttributes(attrs,
				StyleableIds.attrGroup17, defStyle, 0);
		this.itemSpacing = array.getDimensionPixelSize(0, 0);	
		this.columnCount = array.getInt(1, 0);
		array.recycle();
		
		DisplayMetrics dm = new DisplayMetrics();
		this.screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		// The width left after the gaps between columns is split evenly: 1080 px, spacing 10 and 4
		// columns leave 1050, giving a column width of 263 after rounding 262.5.
		int remainWidth = this.screenWidth - Math.round(this.itemSpacing * (this.columnCount - 1) * 1.0f);
		this.columnWidth = Math.round(remainWidth*1.0f / this.columnCount);
		
		//初始化控件
		container=new LinearLayout(this.context);
		container.setOrientation(LinearLayout.HORIZONTAL);
        
        this.gridView = new GridView(this.context);
		this.gridView.setHorizontalSpacing(this.itemSpacing);
		
		container.addView(this.gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		// A HorizontalScrollView takes one direct child, so the grid sits inside the container.
		this.addView(container);		
	}
}
