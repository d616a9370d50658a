package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Login button: checks the fields and starts the login.
 */
class LoginClickListener implements View.OnClickListener {
    final BindQQActivity activity;

    LoginClickListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(View v) {
        // doLogin checks the fields itself; nothing is checked before the call.
        this.activity.doLogin();
    }
}
