/*
 * Reacts to a grid tap: cell zero opens the add sheet for camera or gallery, and any other cell is
 * tinted, saved as the picked path and closes the activity.
 */
package com.tencent.zebra.ui.avatar;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.tencent.gezebra.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(AvatarManagerFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (position == 0) {
			AvatarActionDialog.newInstance(0).show(this.owner.getFragmentManager(), "dialog_add");
		} else if (this.owner.adapter != null) {
			// Tints the tapped cell at once; the adapter clears this foreground when the cell is
			// bound again.
			FrameLayout fl = (FrameLayout) view.findViewById(R.id.avatar_icon_layout);
			if (fl != null) {
				fl.setForeground(new ColorDrawable(owner.getResources().getColor(R.color.avatar_item_foreground_color)));
			}
			
			String path = (String) this.owner.adapter.getItem(position);
			// A null or empty path saves nothing and leaves the activity open.
			if (!TextUtils.isEmpty(path)) {
				this.owner.savePickedPath(path);
				owner.getActivity().finish();
			}
		}

	}

	final AvatarManagerFragment owner;
}
