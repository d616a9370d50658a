/*
 * When the current user is not VIP, a click starts the VIP-opening activity from the library
 * activity's context; a VIP user's click does nothing.
 */
package com.tencent.zebra.ui.library;

import android.content.Intent;
import android.view.View;

import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;

class VipClickListener implements View.OnClickListener {

    final LibraryActivity activity;

    VipClickListener(LibraryActivity libraryActivity) {
        
        super();
        activity = libraryActivity;
    }

    public void onClick(View view) {

	        // VIP status is read at click time, so a user who became VIP after the screen opened
	        // is not sent there again.
	        if ( !AccountManager.getInstance().getUserInfo().isVip() ) {
	        	Intent intent = new Intent(activity.context, QZoneOpenVIPActivity.class);
	        	activity.context.startActivity(intent);
	        }
    }
}
