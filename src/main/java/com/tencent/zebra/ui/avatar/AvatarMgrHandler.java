/*
 * Turns messages from the avatar fragment into UI work: 110 shows a toast saying the picture
 * cannot be used, 111 refreshes the grid, and 112 and 113 each send a DataReport built from fixed
 * codes. Other codes do nothing.
 */
package com.tencent.zebra.ui.avatar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

class AvatarMgrHandler extends Handler {
	AvatarMgrHandler(AvatarManagerFragment owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			Toast.makeText(this.owner.getActivity(), this.owner.getResources().getString(R.string.picture_cannot_used),
					Toast.LENGTH_LONG).show();
			break;

		case 111:
			// SaveAvatarTask sends this after a delete, so the list it replaced on the worker
			// thread reaches the grid here.
			if (owner.adapter != null) {
				this.owner.adapter.notifyDataSetChanged();
			}
			break;

		case 112:

			ReportInfo reportInfo = ReportInfo.create(4, 80);
			DataReport.getInstance().report(reportInfo);
			break;

		case 113:
			ReportInfo reportInfo2 = ReportInfo.create(4, 81);
			DataReport.getInstance().report(reportInfo2);
			break;
		}
	}

	final AvatarManagerFragment owner;
}
