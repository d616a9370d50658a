package com.tencent.zebra.ui.settings;

import android.view.View;

import com.tencent.zebra.logic.accountmgr.AccountManager;

/**
 * Asks for another verification picture for the account being logged in; it arrives in
 * onImageReceived.
 */
class VerifyCodeRefreshListener implements View.OnClickListener {
    final BindQQActivity activity;

    VerifyCodeRefreshListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(View v) {
        // Uses the static currentAccount, the account whose login is waiting for verification.
        AccountManager.getInstance().refreshPicture(AccountManager.currentAccount);
    }
}
