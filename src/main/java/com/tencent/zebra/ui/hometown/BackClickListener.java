/*
 * Title bar click handler that closes the hometown picker with result code 0 (RESULT_CANCELED), so
 * nothing is stored.
 */
package com.tencent.zebra.ui.hometown;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HometownActivity activity;

    BackClickListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(0);
    }
}
