/*
 * Runs UI updates for LibraryActivity on the looper of the thread that created it, keyed by
 * message.what. These cover title-bar VIP link visibility, failure and up-to-date toasts, page
 * refresh, banner auto-scroll and title-bar loading states. Message 10001 carries its result in
 * arg1, and result 10017 rebuilds pages and tabs when LibraryActivity.needsReload is set. Message
 * 12 reposts itself every 3 seconds, so once sent the banner keeps cycling.
 */
package com.tencent.zebra.ui.library;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

class LibraryMessageHandler extends Handler {

    final LibraryActivity activity;

    LibraryMessageHandler(LibraryActivity libraryActivity) {

        super();
        activity = libraryActivity;
    }

    public void handleMessage(Message message) {
        
        switch (message.what) {
		    case 21:
	            if (activity.titleBar == null) {
	            	// The title bar is looked up only if the field is still null; the calls below
	            	// assume the lookup found it.
	            	activity.titleBar = (TitleBarView)activity.findViewById(R.id.gallery_title_bar);
	            }
	            
	            AccountManager mgr = AccountManager.getInstance();
	            boolean isLongLogin = mgr.getUserInfo().isLoggedIn(); 
			    // The right text is shown only to a logged-in user who is not VIP; otherwise it is
			    // hidden but keeps its space.
			    if (!AccountManager.getInstance().getUserInfo().isVip() && isLongLogin) {
			    	activity.titleBar.getRightTextView().setVisibility(View.VISIBLE);
			    } else {
			    	activity.titleBar.getRightTextView().setVisibility(View.INVISIBLE);
			    }
			        
                break;
            case 10040:
                // Any showing progress dialog is dismissed and the field cleared before the toast,
                // so a later request starts from no dialog.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                Toast.makeText(activity, activity.resources.getString(R.string.gallery_get_url_failed), Toast.LENGTH_LONG).show();
                break;
            case 10041:
                Toast.makeText(activity, activity.resources.getString(R.string.gallery_app_newest), Toast.LENGTH_LONG).show();
                break;
            case 10046:
            	if ( activity.pagerAdapter != null ) {
            		activity.pagerAdapter.notifyDataSetChanged();
            	}
            	break;
            //自动滚动Banner
        	case 12:
 				if(activity.bannerPager!= null){
 					int currentItem= activity.bannerPager.getCurrentItem(); 	
 					// Wraps at the end: with 3 banners, index 2 goes to 0 and index 0 goes to 1.
 					currentItem= currentItem>= activity.banners.size()- 1? 0: ++currentItem;
 					activity.bannerPager.setCurrentItem(currentItem);
 					// Each delivery schedules the next one; the cycle stops only when pending 12
 					// messages are removed or bannerPager is null when one arrives.
 					this.sendEmptyMessageDelayed(12, 3000);
 				}
 				break;
            case 20007:
                if (activity.titleBar != null) {
                    activity.titleBar.getCenterTextView().setText(activity.context.getResources().getString(R.string.nav_bar_loading));
                    activity.titleBar.showLoading();
                }
                break;
            case 10001:
            	int value = message.arg1;
            	if (value == 10017) {
                    if (activity.titleBar != null) {
                    	activity.titleBar.getCenterTextView().setText(activity.context.getResources().getString(R.string.nav_bar_lib));
                    	activity.titleBar.hideLoading();
                    }
                    if (LibraryActivity.needsReload && activity.tabIndicator != null
                            && activity.pagerAdapter != null) {
                        // Pages are rebuilt, dropping the old fragments, and notified before the
                        // tabs are rebuilt; dropping on destroy is switched off last, and the
                        // request is done.
                        activity.pagerAdapter.reload(true);
                        activity.pagerAdapter.notifyDataSetChanged();
                        activity.tabIndicator.populateTabs();
                        activity.pagerAdapter.setRemoveOnDestroy(false);
                        LibraryActivity.needsReload = false;
                    }
                } else if (value == 10016) {
                	if (activity.titleBar != null) {
                    	activity.titleBar.getCenterTextView().setText(activity.context.getResources().getString(R.string.nav_bar_disconnect));
                    	activity.titleBar.hideLoading();
                    }
                	DataReport.getInstance().report(ReportInfo.create(10, 38));
                } else if (value == 10021) {
                	if (activity.titleBar != null) {
                    	activity.titleBar.getCenterTextView().setText(activity.context.getResources().getString(R.string.nav_bar_lib));
                    	activity.titleBar.hideLoading();
                    }
                }
                break;
	        default:
                break;
        }
    }
}
