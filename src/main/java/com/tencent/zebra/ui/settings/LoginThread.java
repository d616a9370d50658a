package com.tencent.zebra.ui.settings;

import com.tencent.zebra.logic.accountmgr.AccountManager;

/**
 * Sends the password login off the UI thread; the answer comes to the screen through its account
 * listener.
 */
class LoginThread extends Thread {
    final BindQQActivity activity;
    final String account;
    final String password;

    LoginThread(BindQQActivity bindQQActivity, String account, String password) {
        // Named, so the thread is easy to tell apart in a thread dump.
        super("BindQQLogin");
        this.activity = bindQQActivity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        // Nothing is returned here; the outcome reaches the screen through its account listener.
        AccountManager.getInstance().loginWithPassword(this.account, this.password);
    }
}
