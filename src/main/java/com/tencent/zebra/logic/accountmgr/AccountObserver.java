/*
 * Runs the VIP prompt for one screen and the path from it to a bind page or a pay page. It reports
 * back to that screen through its Handler with message 2 (bind needed) and message 4.
 * showVipPrompt builds a two-button dialog that the cancel button, the open button, or the back or
 * search key each close. The open button leads to openVipPage, which needs a stored uin and sig.
 * login and prepareVipSession start a VipManager query only when both exist. The static flags are
 * shared by every observer, and release clears the context and handler, so it must be the last
 * call.
 */
package com.tencent.zebra.logic.accountmgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.accountmgr.vip.QzoneVipPayActivity;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.ui.settings.BindQQActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class AccountObserver {
    private static final String TAG = AccountObserver.class.getSimpleName();

    public static final String[] vipUrls = {
            "http://qzs.qq.com/qzone/mall/mobile/info/vip.html",
            "http://qzs.qq.com/qzone/mall/mobile/privilege/index.html?ref=8"
    };

    /**
     * Set to true by openVipPage; nothing in this class clears it.
     */
    public static boolean vipFlowStarted = false;
    public static boolean vipChecked = false;

    /**
     * Set to true just before prepareVipSession starts a VIP query; nothing in this class clears
     * it.
     */
    public static AtomicBoolean pendingVipFlag = new AtomicBoolean(false);
    /** True while a login started by login() waits for its VIP answer. */
    public static AtomicBoolean loggingIn = new AtomicBoolean(false);
    /** Set when the bind page came back with an account, so the VIP state is asked again. */
    public static boolean needRefresh = false;
    public boolean vipEnabled = false;

    Context context;
    Handler handler;
    private boolean dismissed = false;
    private int pendingAction = 0;

    TitleDialog promptDialog;


    /**
     * The handler gets message 2 when login finds no stored credentials. It gets message 4 after
     * the pay page starts or when the prompt is closed without going on.
     */
    public AccountObserver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void release() {
        // The dialog is dismissed while the context is still held; afterwards the listeners'
        // handler calls would reach a null handler.
        dismissDialog();
        context = null;
        handler = null;
    }

    /**
     * Uses the context argument rather than the field. Each call builds a new dialog and replaces
     * promptDialog, so dismissDialog only reaches the latest one. Because touches outside the
     * dialog do not cancel it, it closes only through its buttons or keys.
     */
    public void showVipPrompt(Context context) {
        this.promptDialog = new TitleDialog(context, 258);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.prompt_dialog_two_btn, null);
        promptDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setOnKeyListener(new VipDialogKeyListener(this));

        final TextView textTitle = (TextView) dialogView.findViewById(R.id.dialog_title_text);
        textTitle.setText(R.string.only_qzone_vip_permitted);

        TextView leftButton = (TextView) dialogView.findViewById(R.id.btn_left);
        leftButton.setText(R.string.com_cancel);
        leftButton.setOnClickListener(new VipDialogCancelListener(this));

        TextView rightButton = (TextView) dialogView.findViewById(R.id.btn_right);
        rightButton.setText(R.string.open_qzone_vip_now);
        rightButton.setOnClickListener(new VipDialogOpenListener(this));

        promptDialog.show();
    }

    /**
     * Any exception from reporting is swallowed so that the open button still proceeds.
     */
    final void reportClick() {
        try {
            final ReportInfo report = ReportInfo.create(5, 77);
            DataReport.getInstance().report(report);
        } catch (Exception e) {
        }
    }

    /**
     * Both uin and sig must be non-empty; getSigString returns empty when no local ticket exists.
     * Without them the bind page opens. With them the pay page opens with both as extras, and
     * message 4 follows.
     */
    public void openVipPage() {
        vipFlowStarted = true; // 标记vip相关的流程是否启动

        String uin = AccountManager.getInstance().getStoredUin();
        String sig = AccountManager.getInstance().getSigString();

        Intent payVIP = null;
        if (TextUtils.isEmpty(uin) || TextUtils.isEmpty(sig)) {
            Toast.makeText(context, "Please login", Toast.LENGTH_SHORT).show();

            Intent loginIntent = null;
            try {
                loginIntent = new Intent(context, BindQQActivity.class);
            } catch (Exception e) {
            }

            context.startActivity(loginIntent);
        } else {

            try {
                payVIP = new Intent((Activity) context, QzoneVipPayActivity.class);
            } catch (Exception e) {
            }
            payVIP.putExtra("uin", uin);
            payVIP.putExtra("skey", sig);
            payVIP.putExtra("qua", "V1_AND_WMC_2.4.2_515_YYH_A");
            context.startActivity(payVIP);

            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Returns silently when uin or sig is missing, so no query or flag change happens.
     */
    public void prepareVipSession() {

        String uin = AccountManager.getInstance().getStoredUin();
        String sig = AccountManager.getInstance().getSigString();

        if (TextUtils.isEmpty(uin) || TextUtils.isEmpty(sig)) {
            return;
        }

        pendingVipFlag.set(true);

        VipManager.getInstance().queryVipInfo();
    }

    /**
     * With a stored uin and sig the VIP state is queried at once; without them the handler is
     * told (message 2) to open the bind page first. A login already running is not started twice.
     */
    public void login() {
        // compareAndSet lets only one caller pass while the flag is set; in this class the flag is
        // cleared only on the missing-credentials path.
        if (!loggingIn.compareAndSet(false, true)) {
            return;
        }
        String uin = AccountManager.getInstance().getStoredUin();
        String sig = AccountManager.getInstance().getSigString();
        if (TextUtils.isEmpty(uin) || TextUtils.isEmpty(sig)) {
            loggingIn.set(false);
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
            return;
        }
        prepareVipSession();
    }

    /**
     * Does nothing when no dialog was built or it is already hidden.
     */
    final void dismissDialog() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }

}
