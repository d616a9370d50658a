/*
 * Closes the login screen on a tap without setting a result, so the caller sees the default
 * canceled result.
 */
package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Back button of the QQ login screen.
 */
class BindQQTitleBarListener implements View.OnClickListener {
    final BindQQActivity activity;

    BindQQTitleBarListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
