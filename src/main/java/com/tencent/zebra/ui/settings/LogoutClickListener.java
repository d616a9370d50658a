package com.tencent.zebra.ui.settings;

import android.view.View;

import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

/**
 * Logout button: drops the QQ binding and its login data, then shows the login fields again.
 */
class LogoutClickListener implements View.OnClickListener {
    final BindQQActivity activity;

    LogoutClickListener(BindQQActivity bindQQActivity) {
        this.activity = bindQQActivity;
    }

    @Override
    public void onClick(View v) {
        // Reported before the logout runs.
        DataReport.getInstance().report(ReportInfo.create(5, 11));
        AccountManager.getInstance().logout();
        // Redraws the screen from the new state, which brings back the login fields.
        this.activity.updateLoginState();
    }
}
