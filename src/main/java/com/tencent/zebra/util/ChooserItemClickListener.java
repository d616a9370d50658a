/*
 * Maps a tapped row of a share chooser to the matching ShareManager method, then closes the
 * dialog.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.share2.ShareManager;

final class ChooserItemClickListener implements AdapterView.OnItemClickListener {
    final TitleDialog dialog;

    ChooserItemClickListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Set before any share call, for every position including unknown ones.
        DialogUtils.beClosed = true;
        // Positions 0 to 5 follow the row order of the chooser list. Any other position shares
        // nothing but still closes the dialog.
        switch (i) {
            case 0:
                ShareManager.getInstance().shareToQzone();
                break;
            case 1:
                ShareManager.getInstance().shareToWeChatTimeline();
                break;
            case 2:
                ShareManager.getInstance().shareToWeChatFriends();
                break;
            case 3:
                ShareManager.getInstance().shareToQQ();
                break;
            case 4:
                ShareManager.getInstance().shareToTencentWeibo();
                break;
            case 5:
                ShareManager.getInstance().shareToWeibo();
                break;
            default:
                break;
        }
        this.dialog.dismiss();
    }
}
