/*
 * Handles the dialog's action and close buttons. By mode, the action button either starts an
 * UpdateService download of buttonUrl (0) or opens it in a browser (1), then falls through to
 * dismiss; the close button only dismisses.
 */
package com.tencent.zebra.logic.advert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.util.UpdateService;

class AdDialogClickListener implements View.OnClickListener {

	final AdDialog adDialog;
	
	AdDialogClickListener(AdDialog ad) {
		adDialog = ad;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.op_ad_btn:
			switch (adDialog.mode) {
			case 0:
				// 下载buttonUrl对应的安装包
				UpdateService.startUpdate(adDialog.context,
						adDialog.downloadingTitle, adDialog.buttonUrl);
				break;
			case 1:
				// 通过web浏览器打开url
				try {
					// If no activity can open the URL, the error is printed and the dialog still
					// closes.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(adDialog.buttonUrl));
					adDialog.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// 继续执行，关闭对话框
		case R.id.close_btn:
			adDialog.dismissDialog();
			break;
		}
	}

}
