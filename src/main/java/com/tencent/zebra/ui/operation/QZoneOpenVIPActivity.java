/*
 * Screen that checks the QQ account and its VIP status, then returns the outcome to its caller. A
 * static sRunning flag rejects a second launch, and a delayed ResetFlagTask clears that flag after
 * one second. Depending on login state, VIP state and the network, onCreate finishes at once,
 * shows the VIP prompt (message 3), starts a login, or asks the user to log in. Account and VIP
 * callbacks post messages to VipMessageHandler, which calls back into returnVipStatus, openBindQQ
 * or the prompt. The QQ binding screen reports back through onActivityResult under request code 2.
 */
package com.tencent.zebra.ui.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.accountmgr.AccountListener;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.accountmgr.AccountObserver;
import com.tencent.zebra.logic.accountmgr.vip.VipListener;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;
import com.tencent.zebra.ui.settings.BindQQActivity;
import com.tencent.zebra.util.DialogUtils;
import com.tencent.zebra.util.NetworkUtils;

/**
 * 作用：对空间Vip流程控制的Activity
 * 涉及的流程包括：登录空间
 */

public class QZoneOpenVIPActivity extends Activity  implements AccountListener, VipListener {

    static {
        // Runs once, when the class is first loaded. A missing library makes loading fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("cftutils");
    }

    private static final String TAG = QZoneOpenVIPActivity.class.getSimpleName();

    Context context;

    AccountObserver loginHelper;

    /**
     * Shared by all instances. It is set in onCreate and cleared by ResetFlagTask, by the offline
     * paths, by returnVipStatus and by a request-1 result.
     */
    public static boolean sRunning = false;

    private String pendingAccount = "";

    /**
     * Skips the re-login check on the resume that directly follows onCreate. Later resumes, such
     * as returning from another screen, re-check the account.
     */
    private boolean firstResume = true;

    /**
     * Created in the field initializer, so it exists before onCreate runs and posts to the thread
     * that built the activity.
     */
    private Handler handler = new VipMessageHandler(this);

    private void initLoginHelper() {
        loginHelper = new AccountObserver(this, handler);
        // Clears the shared needRefresh flag. A RESULT_OK for request 1 sets it again.
        AccountObserver.needRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are held only while resumed; onPause removes both.
        VipManager.getInstance().addListener(this);
        AccountManager.getInstance().addListener(this);
        if(firstResume) {
            firstResume = false;
        } else if((TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getUin())
                || TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getNickName()))
                && !AccountManager.getInstance().getUserInfo().isVip()) {
            // 未登录且不是VIP时，重新登录
            loginHelper.login();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VipManager.getInstance().removeListener(this);
        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 1秒后重置sRunning标志
        handler.postDelayed(new ResetFlagTask(this), 1000);

        if (sRunning) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            sRunning = true;
            initLoginHelper();
            firstResume = true;
            // The user counts as logged in only when both the uin and the nickname are non-empty.
            if(!TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getUin())
                    && !TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getNickName())) {
                // 如果之前登录过且是VIP，直接结束流程
                if(AccountManager.getInstance().getUserInfo().isVip()) {
                    finish();
                    return;
                }
                // 无网络，提示无网络
                if(!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络无连接", Toast.LENGTH_SHORT).show();
                    // Message 3 shows the VIP prompt; this instance is not finished here.
                    handler.sendEmptyMessage(3);
                    sRunning = false;
                } else {
                    // 不是VIP时重新登录; the answer can come before onResume adds the listener
                    VipManager.getInstance().addListener(this);
                    loginHelper.login();
                    return;
                }
            } else {
                // No login and no network means the flow ends with RESULT_CANCELED. With a
                // network, the login dialog is shown and is given the handler.
                if(!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络无连接", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    sRunning = false;
                } else {
                    DialogUtils.showLoginQQDialog(context, R.string.please_login_qq,
                            R.string.com_cancel, R.string.login_right_now,
                            handler);
                }
            }
        }
    }

     /**
      * Uses request code 2 so that onActivityResult can route the binding result. Any exception
      * from starting the screen is swallowed, leaving this activity as it was.
      */
     final void openBindQQ() {
         try {
             startActivityForResult(new Intent(context, BindQQActivity.class), 2);
         } catch (Exception e) {
         }
     }


    /**
     * Even a VIP outcome is returned with RESULT_CANCELED, so the caller has to read the viplevel
     * and cantreatuserasvip extras.
     */
    final void returnVipStatus() {
        // A non-VIP user on a live activity gets the VIP prompt instead of a result; otherwise the
        // level and VIP flag are returned.
        if (!isFinishing() && !AccountManager.getInstance().getUserInfo().isVip()) {
            handler.obtainMessage(3).sendToTarget();
        } else {
            Intent data = new Intent();
            data.putExtra("viplevel", AccountManager.getInstance().getUserInfo().getVipLevel());
            data.putExtra("cantreatuserasvip", AccountManager.getInstance().getUserInfo().isVip());
            setResult(RESULT_CANCELED, data);
            finish();
            sRunning = false;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the binding screen. RESULT_OK goes on to the status check, RESULT_CANCELED
        // finishes, and any other code falls through to the outer default and does nothing.
        switch (requestCode) {
        case 1: {
                sRunning = false;
                if(resultCode == RESULT_OK) {
                    AccountObserver.needRefresh = true;
                }
                break;
            }
        case 2: {
               switch (resultCode) {
                case RESULT_OK:
                    returnVipStatus();
                    return;
                case RESULT_CANCELED:
                    finish();
                    return;
                default:
                    break;
                }
            }
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginHelper is still null when a duplicate launch finished before initLoginHelper ran.
        if(loginHelper != null) {
            loginHelper.release();
        }
    }

    protected void handleResultIntent(Intent intent) {
        if (intent != null) {
            boolean vip = intent.getBooleanExtra("cantreatuserasvip", false);
            if (vip) {
            }
        }
    }

    @Override
    public void onDataBytesReceived(String nickname, String type, byte[] data) {
    }

    @Override
    public void onDataStringReceived(String nickname, String type, String data) {
    }

    @Override
    public void onLoginFailed(int code, String message, String source) {
    }

    @Override
    public void onImageReceived(String nickname, byte[] data) {
    }

    /**
     * Success and failure post the same message 1, so the handler re-reads the account's VIP state
     * either way.
     */
    @Override
    public void onSuccess() {
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onFailure() {
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onLoginSuccess(String qq) {
        // A completed account login starts the observer's login again.
        this.loginHelper.login();
    }
}
