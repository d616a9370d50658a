/*
 * Supplies a grid of square cells showing image paths. reloadItems pulls the list from
 * AvatarFileManager for the current mode, and getView inflates a diy or avatar cell, caches its
 * child views in a holder tag and hands each path to the owner's image loader. Cell zero always
 * shows a fixed drawable instead of a loaded image, and the cell whose path matches the static
 * pickedPath is flagged as selected.
 */
package com.tencent.zebra.ui.avatar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.gezebra.R;
import com.tencent.zebra.opensource.loadimage.RecyclingImageView;

import java.util.ArrayList;

class AvatarAdapter extends BaseAdapter {
	/**
	 * Must run after owner.itemSize is set, because the square layout params are sized from it
	 * here.
	 */
	public AvatarAdapter(AvatarManagerFragment owner, AvatarManagerFragment fragment) {
		this.owner = owner;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(this.fragment.getActivity());
		if (itemParams == null) {
			itemParams = new AbsListView.LayoutParams(owner.itemSize, owner.itemSize);
		}
		this.reloadItems();
	}
	
	/**
	 * Replaces the list object rather than refilling the old one; SaveAvatarTask calls this from a
	 * worker thread and then posts message 111 so the grid is notified.
	 */
	public void reloadItems() {
		if (items != null) {
			items.clear();
			items = AvatarFileManager.loadPaths(this.owner.isDiy);
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		AvatarViews holder = null;
		// Read before any branch, so position must lie inside items.
		String path = items.get(position);
		
		if (convertView == null) {
			if (inflater != null) {
				int layoutId = this.owner.isDiy ? R.layout.diy_item : R.layout.avatar_item;
				v = inflater.inflate(layoutId, null);
				if (itemParams != null) {
					v.setLayoutParams(itemParams);
				} else {
					itemParams = new AbsListView.LayoutParams(owner.itemSize, owner.itemSize);
					v.setLayoutParams(itemParams);
				}
				holder = new AvatarViews();
				holder.frameLayout = (FrameLayout) v.findViewById(R.id.avatar_icon_layout);
				holder.recyclingImageView = (RecyclingImageView) v
						.findViewById(R.id.avatar_icon);
				holder.imageView = (ImageView) v.findViewById(R.id.avatar_picked);

				//设置holder，供再次利用
				v.setTag(holder);
			}
		} else {
			//复用
			holder = (AvatarViews) convertView.getTag();
		}
		
		// Position zero never loads items[0] as an image, and the image view that marks selection
		// is hidden there.
		if (position == 0) {
			if (holder != null) {
				holder.frameLayout.setForeground(null);
				//第一个是拍照，让他加载drawable
				holder.recyclingImageView.setImageResource(R.drawable.take_avatar_btn);
				holder.imageView.setVisibility(View.INVISIBLE);
			}
		} else if (position < items.size()) {
			if (holder.frameLayout != null) {
				// Clears any tint that ItemClickListener left on a recycled cell.
				holder.frameLayout.setForeground(null);
			}
			if (holder != null && holder.recyclingImageView != null && holder.imageView != null) {
				// The comparison ignores case, so paths that differ only in letter case count as
				// the picked image.
				boolean selected = (AvatarManagerFragment.pickedPath != null)
						&& (AvatarManagerFragment.pickedPath
								.equalsIgnoreCase(path) ? true : false);
				
				if (this.owner.imageLoader != null) {
					//加载图片
					this.owner.imageLoader.loadImage(path, holder.recyclingImageView, holder.imageView, selected);
				}
			}
		}

		return v;
	}
	
	final AvatarManagerFragment owner;

	private ArrayList<String> items = new ArrayList<String>();
	private LayoutInflater inflater;
	private AvatarManagerFragment fragment;
	private AbsListView.LayoutParams itemParams;
}
