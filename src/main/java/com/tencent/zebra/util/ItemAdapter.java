/*
 * List adapter that renders ExtraConfig entries as rows. A row is marked selected when its id
 * matches selectedId, gets a new-item overlay when its position is in newPositions, and shows
 * either an image or its text. The image path is resolved to a local file first. Only when that
 * fails and the item has an online URL is the image requested from the resource server, with a
 * path from WatermarkUtils.buildAppPath and an ImageLoadCallback. Row views are reused through a
 * CardViewHolder kept in the view tag, and backgrounds are picked by position so the rows draw as
 * one grouped block.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.opensource.loadimage.RecyclingImageView;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.util.List;
import java.util.Set;

class ItemAdapter extends BaseAdapter {
	Context context;
	List<ExtraConfig> items;
	final Set newPositions;
	final Context appContext;
	final ImageLoader imageLoader;
	private final String selectedId;

	public ItemAdapter(Context context2, List list, String selectedId2,
			Set positions, Context appcontext, ImageLoader imgLoader) {
		this.newPositions = positions;
		this.appContext = appcontext;
		this.imageLoader = imgLoader;
		this.context = context2;
		this.items = list;
		this.selectedId = selectedId2;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new CardViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(
					R.layout.wm_chooser_list_item, null);
			holder.frame = (FrameLayout) view.findViewById(R.id.container);
			holder.title = (TextView) view.findViewById(R.id.text_item);
			holder.icon = (RecyclingImageView) view.findViewById(R.id.image_item);
			holder.subtitle = (TextView) view.findViewById(R.id.button);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CardViewHolder) view.getTag();
		}
		ExtraConfig item = this.items.get(position);
		boolean isSelected = false;
		// An empty id never counts as selected, even when selectedId is empty too.
		if (!TextUtils.isEmpty(item.getId())
				&& item.getId().equals(this.selectedId)) {
			isSelected = true;
		}
		if (isSelected) {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_selected_2, 0);
			holder.title.setTextColor(this.context.getResources().getColor(
					R.color.list_item_text_highlight_color));
		} else {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.title.setTextColor(this.context.getResources()
					.getColorStateList(R.color.list_text_color));
		}
		if (this.newPositions.contains(position)) {
			holder.frame.setForeground(this.context.getResources().getDrawable(
					R.drawable.new_mask));
			// For rows in newPositions, a CacheRemoveTask for this adapter and position is posted
			// 150 ms after the overlay is set.
			view.postDelayed(new CacheRemoveTask(this, position), 150);
		} else {
			holder.frame.setForeground(null);
		}
		String subfolder;
		String filename;
		String imageUrl;
		if (!TextUtils.isEmpty(item.getImagePath())) {
			subfolder = WatermarkUtils.resolveFilePath(this.appContext,
					item.getWatermarkId(), item.getImagePath());
			holder.icon.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(subfolder)) {
				if (!TextUtils.isEmpty(item.getOnlineUrl())) {
					// The callback is given holder.copy() and the item rather than the holder kept
					// in this view's tag.
					CardViewHolder holder1 = holder.copy();
					// The image URL is AddressUtil.RES_SERVER_URL and the item's online path
					// joined by a slash.
					imageUrl = AddressUtil.RES_SERVER_URL + "/"
							+ item.getOnlineUrl();
					filename = WatermarkUtils.buildAppPath(item.getWatermarkId(),
							item.getImagePath());
					this.imageLoader.loadImage(imageUrl, holder.icon, filename,
							new ImageLoadCallback(this, holder1, item));
				}
			} else {
				this.imageLoader.loadImage(subfolder, holder.icon);
				holder.subtitle.setVisibility(View.GONE);
			}
		} else {
			holder.icon.setVisibility(View.GONE);
			holder.title.setText(item.getText());
			holder.subtitle.setVisibility(View.VISIBLE);
		}
		// A lone row gets the single background; otherwise position 0 is top, the last position is
		// bottom and the rest are middle, so three items draw as top, middle, bottom.
		if (position == 0) {
			if (getCount() == 1) {
				view.setBackgroundResource(R.drawable.list_single_item_bg);
			} else {
				view.setBackgroundResource(R.drawable.list_item_bg_top);
			}
		} else if (position == getCount() - 1) {
			view.setBackgroundResource(R.drawable.list_item_bg_bottom);
		} else {
			view.setBackgroundResource(R.drawable.list_item_bg_middle);
		}
		return view;
	}
}
