package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the Sina Weibo binding screen.
 */
class BindSinaTitleListener implements View.OnClickListener {
    final BindSinaActivity activity;

    BindSinaTitleListener(BindSinaActivity bindSinaActivity) {
        this.activity = bindSinaActivity;
    }

    @Override
    public void onClick(View v) {
        // No result is set, so the caller gets RESULT_CANCELED.
        this.activity.finish();
    }
}
