/*
 * Title-bar close handler that finishes the location screen with result 0, the same result the
 * back key gives.
 */
package com.tencent.zebra.ui.location;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LocationActivity activity;

    CloseClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithResult(0);
    }
}
