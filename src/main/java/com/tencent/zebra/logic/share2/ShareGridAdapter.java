/*
 * Adapter for a grid of six share targets, where each cell shows the icon and label found at the
 * same index in two parallel resource arrays. Cells are recycled through a ShareItemHolder kept as
 * the view's tag, so the findViewById lookups run only when a cell is first inflated.
 */
package com.tencent.zebra.logic.share2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gezebra.R;

public class ShareGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    
	private Context context;

	/**
	 * Same order as labelResIds; both arrays must keep the same length, since getCount counts the
	 * labels while getView indexes both by position.
	 */
	private int[] iconResIds = new int[]{
		                                R.drawable.qzone, 
                                        R.drawable.friends, 
        		                        R.drawable.wechat, 
                                        R.drawable.qq, 
                                        R.drawable.tencent_weibo,
                                        R.drawable.sina};
	private int[] labelResIds = new int[]{
	                                     R.string.saveshare_qzone, 
                                         R.string.saveshare_friends, 
			                             R.string.saveshare_wechat, 
                                         R.string.saveshare_QQ,
                                         R.string.saveshare_tencent_weibo, 
                                         R.string.saveshare_sina};

	private int selectedIndex = 0;
	
	public ShareGridAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		
		this.context = context;
	}

	@Override
	public int getCount() {
		return labelResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as item and id, so index 0 is the first entry of both arrays
		// and index 5 the last.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder holder;
		if (convertView == null) {
			holder = new ShareItemHolder();
			// Inflated with no parent, so the grid does not apply the item layout's root layout
			// parameters.
			convertView = inflater.inflate(R.layout.compel_share_hlist_item_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.gallery_item_image);
			holder.label = (TextView) convertView.findViewById(R.id.gallery_item_text);

			convertView.setTag(holder);
		} else {
			holder = (ShareItemHolder) convertView.getTag();
		}

		holder.icon.setImageResource(iconResIds[position]);
		holder.label.setText(context.getResources().getString(labelResIds[position]));
		
		return convertView;
	}
}
