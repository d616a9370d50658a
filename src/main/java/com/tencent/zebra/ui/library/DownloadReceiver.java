/*
 * Receives download broadcasts for one library page and turns them into onDownloadStateChanged
 * calls, each carrying a sid, a state code and a percent. Failures also show a toast, the
 * batch-finished action only reports how many failed, and the detail-dialog action scrolls the
 * shown page to its pending item.
 */
package com.tencent.zebra.ui.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gezebra.R;

class DownloadReceiver extends BroadcastReceiver {
    final LibraryPagerFragment owner;

    DownloadReceiver(LibraryPagerFragment libraryPagerFragment) {
        this.owner = libraryPagerFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // State 1 carries the progress extra, or 0 if it is absent; success below is state 2 at
        // 100.
        if (action.equalsIgnoreCase("ACTION_DOWNLOAD_ING")) {
            owner.onDownloadStateChanged(intent.getStringExtra("sid"), 1, intent.getIntExtra("process", 0));
        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_SUCCUSS")) {
            owner.onDownloadStateChanged(intent.getStringExtra("sid"), 2, 100);
        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_FAILED")) {
            String sid = intent.getStringExtra("sid");
            // The owner's single toast is reused, so repeated failures update one toast instead of
            // making new ones.
            if (owner.toast == null) {
                owner.toast = Toast.makeText(owner.context, owner.resources.getString(R.string.gallery_download_failed), Toast.LENGTH_SHORT);
            } else {
                owner.toast.setText(owner.resources.getString(R.string.gallery_download_failed));
                owner.toast.setDuration(Toast.LENGTH_SHORT);
            }
            owner.toast.show();
            // Failed and terminated downloads both map to state 3 with percent -1.
            owner.onDownloadStateChanged(sid, 3, -1);
        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_FINISHED")) {
            intent.getIntExtra("success_count", 0);
            int failed_count = intent.getIntExtra("failed_count", 0);
            intent.getIntExtra("not_start_count", 0);
            // Example: a failed_count of 2 shows a long toast with 2 in front of the failure text;
            // a count of 0 shows nothing.
            if (failed_count > 0) {
                Toast.makeText(owner.context, String.valueOf(failed_count) + "个" + owner.resources.getString(R.string.gallery_download_failed), Toast.LENGTH_LONG).show();
            }
        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_TERMINATED")) {
            owner.onDownloadStateChanged(intent.getStringExtra("sid"), 3, -1);
        } else if (action.equalsIgnoreCase("action_show_detail_dialog") && !TextUtils.isEmpty(LibraryActivity.enabledSid)) {
            // Only the page currently shown by the activity reacts
            if (owner.pageIndex == LibraryActivity.currentPageIndex) {
                // Runs only while LibraryActivity.enabledSid is non-empty.
                owner.scrollToPendingItem();
            }
        }
    }
}
