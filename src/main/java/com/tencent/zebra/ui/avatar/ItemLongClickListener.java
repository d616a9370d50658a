/*
 * Opens the delete sheet for the long-pressed cell's path, at any position, when that path is not
 * empty.
 */
package com.tencent.zebra.ui.avatar;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ItemLongClickListener(AvatarManagerFragment owner) {
		this.owner = owner;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (this.owner.adapter != null) {
			String path = (String) this.owner.adapter.getItem(position);
			if (!TextUtils.isEmpty(path)) {
				AvatarActionDialog.newDeleteInstance(1, path).show(this.owner.getFragmentManager(), "dialog_delete");
			}
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	final AvatarManagerFragment owner;
}
