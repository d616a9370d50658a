/*
 * Ends the screen on a tap. The caller gets whatever code the activity holds in resultCode at that
 * moment, not a fixed value.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the linked accounts screen.
 */
class BindAccountTitleBarListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindAccountTitleBarListener(BindAccountActivity bindAccountActivity) {
        this.activity = bindAccountActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(this.activity.resultCode);
        this.activity.finish();
    }
}
