/*
 * Fragment for one page of watermark thumbnails, shown in a custom grid. newInstance sets the
 * items, category, page number and checked position directly on the instance. onViewCreated picks
 * a thumbnail size from the memory level and attaches a ThumbAdapter, which calls createGridItem
 * for each cell. Cell clicks, long clicks and button clicks go through small listener classes to
 * the host activity, which onAttach stores as PathCallback and SelectionListener and onDetach
 * clears.
 */
package com.tencent.zebra.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.foundation.widget.CustomizeGridview;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.opensource.loadimage.RecyclingImageView;

import java.util.List;

public final class ThumbChildFragment2 extends Fragment {
	private final static String TAG = ThumbChildFragment2.class.getSimpleName();
    
	private CustomizeGridview gridView;
	/**
	 * Set only through newInstance and read directly by ThumbAdapter; it is not saved in the
	 * Bundle, so a recreated instance has a null list and shows an empty grid.
	 */
	List<WatermarkItem> items;
	private String category;
	private ImageLoader imageLoader;
	
	/**
	 * Target thumbnail size passed to the image loader. It stays 1000 unless onViewCreated picks a
	 * value for memory levels 0 to 3.
	 */
	private int thumbSize = 1000;
	
	PathCallback longClickListener;
	SelectionListener clickListener;

	private int pageNum;
	
	/**
	 * Position drawn with the checked style; -1 marks none.
	 */
	private int checkedPosition = -1;

	/**
	 * @brief 实例化
	 * 
	 * @param items
	 *            水印列表
	 * @param category
	 *            分类
	 * @param mPageNum
	 *            当前页码
	 * @param defPosition
	 *            选中的位置
	 * @return 返回实例
	 */
	public static ThumbChildFragment2 newInstance(List<WatermarkItem> items, String category , int mPageNum, int defPosition) {
		ThumbChildFragment2 adf = new ThumbChildFragment2();
		adf.pageNum = mPageNum;
		// With null items, category and checkedPosition keep their defaults (null and -1), so no
		// cell is marked as checked.
		if(items != null){
			adf.items = items;
			adf.category = category;
			adf.checkedPosition = defPosition;
		}
		Bundle args = new Bundle();
		// The key is the same one that onSaveInstanceState writes and onCreate reads.
		args.putInt("ThumbParentFragment:PageNum", mPageNum);
		adf.setArguments(args);
		adf.setRetainInstance(false);
		return adf;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page number is restored from the key onSaveInstanceState writes.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("ThumbParentFragment:PageNum")) {
			pageNum = savedInstanceState.getInt("ThumbParentFragment:PageNum");
		}

	}

	/**
	 * @brief 创建列表中的视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.thumb_child_item,
				container, false);

		gridView = (CustomizeGridview) layout.findViewById(R.id.thumb_gridview);
		
		return layout;
	}

	/**
	 * @brief 创建完成后动作
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getArguments().getInt("ThumbParentFragment:PageNum");
		
		int memoryLevel = DisplayConfig.getInstance().getMemoryLevel();
		final int highMemoryLevelWidth = 1200;
		final int middleMemoryLevelWidth = 900;
		final int lowMemoryLevelWidth = 600;
		// Memory levels 0 and 1 give 1200, 2 gives 900 and 3 gives 600; any other level keeps the
		// default of 1000.
		switch(memoryLevel)
		{
		case 0:
		case 1:
			thumbSize = highMemoryLevelWidth;
			break;
		case 2:
			thumbSize = middleMemoryLevelWidth;
			break;
		case 3:
			thumbSize = lowMemoryLevelWidth;
			break;
		}
		
        imageLoader = ImageLoaderProvider.getInstance().getImageLoader();
        if (imageLoader != null)
        {
            // The loader comes from a shared provider, so these settings also reach other users of
            // the same loader. A null loader means images are not loaded and cells fall back to
            // nothing.
            imageLoader.setImageFadeIn(false);        
            imageLoader.setLoadingImage(0);
        }
		
		int paddingRight = getResources().getDimensionPixelSize(
				R.dimen.margin_small);
		int horizontalSpacing = getResources().getDimensionPixelSize(
				R.dimen.margin_xsmall);
		// Top padding adds the top bar's height, so the first row starts below the bar.
		int paddingTop = getResources().getDimensionPixelSize(R.dimen.margin_normal) + DisplayConfig.getInstance().getTopBarHeight();

		gridView.setPadding(paddingRight, paddingTop, paddingRight, horizontalSpacing);
		gridView.setColumnSpacing(3);// 设置列距
		gridView.setRowSpacing(3); // 设置行距
		gridView.setAdapter(new ThumbAdapter(this));
	}

	/**
	 * Builds one cell. Items with a thumbnail path get an image, items without one get their sid
	 * as text, and positions past the list get an invisible container. Click, long-click and
	 * button listeners all receive the item's sid.
	 */
	final View createGridItem(final int position)
    {
        System.currentTimeMillis();
        
        FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.thumb_grid_item,null);
        if(itemLayout != null){          
            // 缩略图容器，绑定点击事件
            FrameLayout subItemLayout = (FrameLayout) itemLayout.findViewById(R.id.thumb_grid_item_thumbnail_container);
            // An out-of-range position or a null list still returns the inflated cell, but with
            // the container hidden.
            if(items != null && position < items.size()){
                WatermarkItem item = items.get(position);
                if(item != null){
                    final String sid = items.get(position).getSid();
                    if(subItemLayout != null)
                    {
                        subItemLayout.setTag(item);
                        subItemLayout.setOnClickListener(new ItemClickListener(this, sid));
                        subItemLayout.setOnLongClickListener(new ItemLongClickListener(this, sid));
                    }
                    final RecyclingImageView img = (RecyclingImageView) itemLayout.findViewById(R.id.thumb_grid_item_thumbnail);
                    TextView dummyView = (TextView) itemLayout.findViewById(R.id.thumb_grid_item_dummy_text);
                    String url = item.getThumbPath();
                    if(!TextUtils.isEmpty(url) && subItemLayout != null)
                    {          
                        // The checked background is applied only here, and cells are never reused,
                        // so no reset for unchecked cells is needed.
                        if(checkedPosition == position)
                        {
                          subItemLayout.setBackgroundResource(R.drawable.thumb_griditem_checked_bg);
                        }
                        if (imageLoader != null){
	                        // For the recent category, "recent" is appended to the URL string, so
	                        // the loader receives for example "a.png" as "a.pngrecent".
	                        if(!TextUtils.isEmpty(category) && category.equalsIgnoreCase("recent")){
	    						url +="recent";
	    					}
	                        imageLoader.loadImage(url, img, thumbSize);
                        }
                    }else{
                        // load text only
                        if(checkedPosition == position)
                        {
                            dummyView.setTextColor(getResources().getColor(R.color.holo_blue_light));
                        }
                        dummyView.setText(sid);
                        // The size is scaled by density before being passed to setTextSize; for
                        // example, density 3 gives 30.
                        dummyView.setTextSize(10*getResources().getDisplayMetrics().density);
                    }
                    
                    ImageButton btn = (ImageButton) itemLayout.findViewById(R.id.thumb_grid_item_btn);
                    if(btn != null)
                    {
                        // The button is shown only when CategoryPagerAdapter.needsRefresh is true
                        // and the category is not "recent"; in that case it also gets the item and
                        // a click listener.
                        if(!CategoryPagerAdapter.needsRefresh || category.equalsIgnoreCase("recent")){
                        		btn.setVisibility(View.GONE);
                        }  else {
                        		btn.setVisibility(View.VISIBLE);
                            btn.setTag(item);
                            btn.setOnClickListener(new ItemButtonClickListener(this, sid));
                        }
                    }
                }
            } else {
                if(subItemLayout != null)
                    subItemLayout.setVisibility(View.INVISIBLE);
            }
        }
        return itemLayout;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Written under the same key that onCreate reads back, so the page number survives
		// recreation.
		outState.putInt("ThumbParentFragment:PageNum", pageNum);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	/**
	 * @brief onAttach时取得接口PathCallback对象
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only PathCallback is checked here. If the activity does not implement SelectionListener,
		// the cast below throws ClassCastException.
		if (!(activity instanceof PathCallback)) {
			throw new ClassCastException(activity.toString()
					+ " must implemenet ThumbChildFragment.mOnGridItemLongClickListener");
		}
		longClickListener = (PathCallback) activity;
		clickListener = (SelectionListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, ItemClickListener and ItemButtonClickListener see null and skip the
		// callback.
		longClickListener = null;
		clickListener = null;
	}
}
