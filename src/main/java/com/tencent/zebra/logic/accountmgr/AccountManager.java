/*
 * Wraps one process-wide WtloginHelper to sign an account in four ways: by password, by stored
 * credentials, by a decrypted fast-login buffer, or by answering a picture check. It then passes
 * each outcome to the registered AccountListener objects. init must run once first: it builds the
 * helper, attaches WtLoginEventListener and restores the last account's basic info, and the login
 * methods use loginHelper without a null check. The login methods only send the request; results
 * come back through WtLoginEventListener, which sets loginState and loggedIn and calls the notify
 * methods or onLoginSuccess. A successful login stores the account in GlobalConfigPrefs, refreshes
 * the cached UserInfoHolder and starts a VipManager query.
 */
package com.tencent.zebra.logic.accountmgr;

import SyleVo.stQZVipInfo;
import SyleVo.stQueryQZVipInfoRsp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;

import java.util.ArrayList;
import java.util.Iterator;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginLastLoginInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

public class AccountManager {

    /**
     * Static so that WtLoginEventListener can reach it directly to fetch picture data and prompts;
     * it stays null until init runs.
     */
    public static AccountLoginHelper loginHelper = null;
    public static String appName = "demo";
    public static String appVersion = "1.0";
    /**
     * Copied from AccountLoginHelper.loginAppId when this class loads, so a later change to that
     * field does not reach this copy.
     */
    public static int loginAppId = AccountLoginHelper.loginAppId;
    /**
     * Set by each login method before its request is sent, and read by clearLoginData and
     * getLocalSig. Sig lookups therefore follow the most recently attempted account, even if that
     * attempt failed.
     */
    public static String currentAccount = "";
    public static String pendingAccount = "";

    public static boolean autoLogin = false;

    private static AccountManager instance;
    private final String tag = "WTLoginManager";

    /**
     * Fixed id passed to the helper's password checks, ticket requests, local sig lookup and data
     * clearing.
     */
    public static long getAppId() {
        return 549000925L;
    }

    public static int getPlatform() {
        return 1;
    }

    /**
     * Built per instance with a back-reference to this manager; init installs it on the helper.
     */
    WtloginListener loginListener = new WtLoginEventListener(this);
    /**
     * Shared by all callers and iterated directly by the notify methods. Adding or removing a
     * listener from inside a callback would make the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    private static ArrayList<AccountListener> listeners;
    UserInfoHolder userInfo;

    /**
     * tryAutoLogin sets it to true just before sending its request. The password and password-less
     * callbacks set it back to false, so isLoggedIn reads true mainly while an auto-login is
     * pending.
     */
    boolean loggedIn;

    /*----------------[ 登录模块工作状态 ]-------------------------------------------*/
    int loginState; // 中间登录状态

    /*----------------[ SharedPrefs ]-------------------------------------------*/
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * listeners is static, so only the first construction creates the list; userInfo always starts
     * empty here.
     */
    private AccountManager() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (userInfo == null) {
            userInfo = new UserInfoHolder();
        }
    }

    /**
     * Creates the instance lazily but does not initialise it; init(Context) must still be called
     * before any login.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The helper gets the application context, while the given context is kept for the toasts
     * shown by the login methods.
     */
    public void init(Context context) {

        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefsEditor = prefs.edit();
        loginHelper = new AccountLoginHelper(this.context.getApplicationContext());

        // step:设置回调
        loginHelper.SetListener(loginListener);

        // If the helper remembers an earlier account, currentAccount and userInfo are filled here,
        // so getLocalSig and getSigString work without a new login.
        WloginLastLoginInfo lastLoginInfo = loginHelper.GetLastLoginInfo();
        if (lastLoginInfo != null && lastLoginInfo.mAccount.length() > 0) {
            AccountManager.currentAccount = lastLoginInfo.mAccount;
            userInfo.setSimpleInfo(getBasicUserInfo(currentAccount));
        }
    }

    /**
     * Returns null before init instead of failing.
     */
    public WloginLastLoginInfo getLastLoginInfo() {
        return loginHelper != null ? loginHelper.GetLastLoginInfo() : null;
    }

    /**
     * 登陆账号
     *
     * @param account  账号
     * @param password 密码
     */
    public void loginWithPassword(String account, String password) {

        // The empty checks toast and return before currentAccount is changed, so a rejected call
        // leaves the previous account in place.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, context.getResources().getString(R.string.account_cant_be_empty), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, context.getResources().getString(R.string.pwd_cant_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        currentAccount = account;

        long dwRet = -1;
        WUserSigInfo sigInfo = new WUserSigInfo();

        // Chooses one of three requests. If a password is needed and IsUserHaveA1 is true, an
        // empty password is sent and the typed one is ignored. If a password is needed and
        // IsUserHaveA1 is false, the typed password is sent. Otherwise a password-less request is
        // made. The outcome arrives through WtLoginEventListener.
        if (loginHelper.IsNeedLoginWithPasswd(account, getAppId())) { //是否需要输入密码

            if (loginHelper.IsUserHaveA1(account, getAppId())) {
                dwRet = loginHelper.GetStWithPasswd(account, getAppId(), 0x1, loginAppId, "", sigInfo);
            } else {
                dwRet = loginHelper.GetStWithPasswd(account, getAppId(), 0x1, loginAppId, password, sigInfo);
            }
        } else {
            dwRet = loginHelper.GetStWithoutPasswd(account, getAppId(), getAppId(), 1, loginAppId, sigInfo);
        }

        if (dwRet != -1001) {
        }
    }

    /**
     * Same choice as loginWithPassword, but with no password available. When a password is needed
     * and IsUserHaveA1 is false, no request is sent.
     */
    public void loginByAccount(String account) {

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, "您都还没有输帐号!", Toast.LENGTH_SHORT).show();
            return;
        }

        currentAccount = account;

        long dwRet = 0;
        WUserSigInfo sigInfo = new WUserSigInfo();
        if (loginHelper.IsNeedLoginWithPasswd(account, getAppId())) { // 是否需要输入密码
            if (loginHelper.IsUserHaveA1(account, getAppId())) { // 本地是否有A1
                dwRet = loginHelper.GetStWithPasswd(account, getAppId(), 1, loginAppId, "", sigInfo);
            }
        } else {
            dwRet = loginHelper.GetStWithoutPasswd(account, getAppId(), getAppId(), 1, loginAppId, sigInfo);
        }

        // Example: on the no-request path dwRet stays 0, which is not -1001, so the toast appears;
        // the same happens for any other return value except -1001.
        if (dwRet != -1001) {
            Toast.makeText(context, "输入参数有误，请检查。。", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Needs three things: the authorized flag, a stored uin, and a last-login account from the
     * helper. The stored uin is only checked for presence; the helper's last-login account is the
     * one that is logged in.
     */
    public void tryAutoLogin() {
        if (GlobalConfigPrefs.getQqAuthorized()) {
            String storedTencent = GlobalConfigPrefs.getTencentUinOrDefault(null);
            if (storedTencent != null) {
                WloginLastLoginInfo lastLoginInfo = AccountManager.getInstance().getLastLoginInfo();
                String account = lastLoginInfo != null ? lastLoginInfo.mAccount : null;
                if (account != null) {
                    // Set before the request so that isLoggedIn already reads true while the
                    // request is in flight; a callback clears it.
                    this.loggedIn = true;
                    this.loginByAccount(account);
                }
            }
        }
    }

    /**
     * Returns with no request and no callback when account or fastBuf is null.
     */
    public void loginWithFastBuf(String appName, String account, int setTransparentPasswd, byte[] fastBuf) {
        if (account == null || fastBuf == null) {
            return;
        }

        // Set before decryption, so a buffer that fails to decrypt still changes currentAccount.
        AccountManager.currentAccount = account;
        //GetSt
        WUserSigInfo sigInfo = new WUserSigInfo();

        RSACrypt crypt = new RSACrypt(AppContextHolder.getAppContext());
        // The encrypted buffer is decrypted with RSACrypt and placed in the sig info. A null or
        // empty result stops here; otherwise a request with an empty password is sent using that
        // buffer.
        sigInfo._fastLoginBuf = crypt.DecryptData(null, fastBuf);
        if (null == sigInfo._fastLoginBuf || sigInfo._fastLoginBuf.length == 0) {
            return;
        }
        loginHelper.GetStWithPasswd(account, getAppId(), 1, loginAppId, "", sigInfo);
    }


    /**
     * Sends the user's answer as bytes in the platform default charset; the result arrives in
     * OnCheckPictureAndGetSt. inputString must not be null.
     */
    public void checkPictureAndLogin(String account, String inputString) {
        WUserSigInfo sigInfo = new WUserSigInfo();
        loginHelper.CheckPictureAndGetSt(account, inputString.getBytes(), sigInfo);
    }

    /**
     * The new picture, if the helper returns one, reaches listeners through OnRefreshPictureData
     * and notifyPictureRefresh.
     */
    public void refreshPicture(String account) {
        WUserSigInfo sigInfo = new WUserSigInfo();
        loginHelper.RefreshPictureData(account, sigInfo);
    }


    /**
     * Does nothing before init, not even clearing userInfo. Otherwise it clears the helper's data
     * for currentAccount, and userInfo.clear also resets the stored VIP flag.
     */
    public void clearLoginData() {
        if (loginHelper != null) {
            loginHelper.ClearUserLoginData(currentAccount, getAppId());
            if (userInfo != null) {
                userInfo.clear();
            }
        }
    }

    public void logout() {
        // Clearing the authorized flag stops tryAutoLogin from starting on later calls.
        if (GlobalConfigPrefs.getQqAuthorized()) {
            GlobalConfigPrefs.setQqAuthorized(false);
        }
        clearLoginData();
    }

    /****************************[内部方法]******************************************/

    protected WloginSimpleInfo getBasicUserInfo(String account) {
        // Returns null for an empty account; userInfo.setSimpleInfo ignores null, so init keeps
        // any cached info in that case.
        WloginSimpleInfo wSimpleInfo = null;
        if (!TextUtils.isEmpty(account)) {
            wSimpleInfo = new WloginSimpleInfo();
            loginHelper.GetBasicUserInfo(account, wSimpleInfo);
        }
        return wSimpleInfo;
    }

    protected WloginSimpleInfo getLastLoginSimpleInfo() {
        WloginSimpleInfo wSimpleInfo = null;

        // Reads the helper's last-login account rather than taking one as a parameter, so
        // onLoginSuccess caches whatever the helper last recorded.
        WloginLastLoginInfo lastLoginInfo = loginHelper.GetLastLoginInfo();
        if (lastLoginInfo != null && !TextUtils.isEmpty(lastLoginInfo.mAccount)) {
            wSimpleInfo = new WloginSimpleInfo();
            loginHelper.GetBasicUserInfo(lastLoginInfo.mAccount, wSimpleInfo);
        }
        return wSimpleInfo;
    }

    public UserInfoHolder getUserInfo() {
        return userInfo;
    }

    /**
     * Returns null before init; otherwise it asks the helper for currentAccount's stored sig.
     */
    public WUserSigInfo getLocalSig() {
        WUserSigInfo wTokenInfo = null;
        if (loginHelper != null) {
            wTokenInfo = loginHelper.GetLocalSig(currentAccount, getAppId());
        }
        return wTokenInfo;
    }

    /**
     * Returns an empty string when there is no sig or the ticket is empty, and AccountObserver
     * treats empty as "not signed in". Ticket type 4096 equals the 0x1000 used by getSigBytes, so
     * both methods read the same ticket, here decoded with the default charset.
     */
    public String getSigString() {

        String
                sigString = "";
        WUserSigInfo sig = getLocalSig();
        if (sig == null) {
            return sigString;
        }

        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(sig, 4096);
        if (ticket == null || ticket._sig == null || ticket._sig.length == 0) {
            return sigString;
        }

        sigString = new String(ticket._sig);
        return sigString;
    }

    /**
     * Returns null rather than an empty array when the ticket is missing or empty.
     */
    public byte[] getSigBytes() {
        WUserSigInfo sig = getLocalSig();
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(sig, 0x1000);
        if (ticket != null && ticket._sig != null && ticket._sig.length != 0) {
            return ticket._sig;
        }
        return null;
    }

    public String getStoredUin() {
        // The value saveAccount writes after each successful login.
        return GlobalConfigPrefs.getTencentUin();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /******************************[Listener]***************************************/
    public void addListener(AccountListener listener) {
        // Ignores null and listeners already present, where presence is judged by equals.
        if (listener != null && listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }

        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Called when the helper answers a ticket request or a picture check with code 2; listeners
     * receive the account, the parsed prompt and the picture bytes.
     */
    void notifyPictureRequest(String account, String prompt, byte[] pictureData) {
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountListener callback = (AccountListener) iterator.next();
                callback.onDataBytesReceived(account, prompt, pictureData);
            }
        }
    }

    /**
     * Used only for failed picture checks. These go to onDataStringReceived, not onLoginFailed, so
     * a listener must handle both to see every failure.
     */
    void notifyLoginError(String account, String title, String message) {
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onDataStringReceived(account, title, message);
            }
        }
    }


    /**
     * Delivers a refreshed picture and its prompt without the account.
     */
    void notifyPictureRefresh(String reason, byte[] pictureData) {
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onImageReceived(reason, pictureData);
            }
        }
    }

    private void notifyAccountChanged(String account) {
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onLoginSuccess(account);
            }
        }
    }


    /**
     * Used for failures of password and password-less requests, with listener code 0 or 1 as
     * chosen by WtLoginEventListener.
     */
    void notifyLoginFailed(int errorCode, String title, String msg) {
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onLoginFailed(errorCode, title, msg);
            }
        }
    }

    /**
     * The order matters. userInfo is refreshed first so that listeners read current data in
     * onLoginSuccess. saveAccount sets the stored uin and authorized flag that tryAutoLogin and
     * AccountObserver depend on. The VIP query starts last.
     */
    final void onLoginSuccess(String account) {
        userInfo.setSimpleInfo(getLastLoginSimpleInfo());
        saveAccount(account, true);
        notifyAccountChanged(account);

        VipManager.getInstance().queryVipInfo();
    }

    /**
     * Every call in this class passes true, so each successful login writes both values.
     */
    private void saveAccount(String account, boolean isTencentQq) {
        if (isTencentQq) {
            GlobalConfigPrefs.setTencentUin(account);
            GlobalConfigPrefs.setQqAuthorized(true);
        }
    }

    /**
     * Reads a 4-byte count, then for each entry a 1-byte key length, the key, a 4-byte value
     * length and the value. It returns the value of the first "pic_reason" key. Example: count 1,
     * key length 10, "pic_reason", value length 3, "abc" makes 4+1+10+4+3 = 22 bytes and returns
     * "abc". It returns null for null input, input of 3 bytes or less, a truncated entry, or when
     * the key is absent.
     */
    public static String parsePictureReason(String account, byte[] byte_msg) {
        String prompt = null;

        if (byte_msg == null || byte_msg.length <= 3) {
            return prompt;
        }
        int key_len;
        String key_data;
        int value_len;
        String value_data;
        int key_count;
        int pos = 0;
        key_count = util.buf_to_int32(byte_msg, pos);
        pos += 4;
        for (int i = 0; i < key_count; i++) {
            // Each bounds check returns the prompt found so far, which is always null at that
            // point because the loop breaks as soon as the key matches.
            if (byte_msg.length < pos + 1) {
                return prompt;
            }
            // key_len
            key_len = util.buf_to_int8(byte_msg, pos);
            pos += 1;
            if (byte_msg.length < pos + key_len) {
                return prompt;
            }
            // key_data
            key_data = new String(byte_msg, pos, key_len);
            pos += key_len;
            if (byte_msg.length < pos + 2) {
                return prompt;
            }
            // value_len
            value_len = util.buf_to_int32(byte_msg, pos);
            pos += 4;
            if (byte_msg.length < pos + value_len) {
                return prompt;
            }
            // value_data
            value_data = new String(byte_msg, pos, value_len);
            pos += value_len;

            // Logs each decoded key and value.
            util.LOGI("key_data:" + key_data + " value:" + value_data);
            if (key_data.equals("pic_reason")) {
                prompt = value_data;
                break;
            }

        }

        return prompt;
    }


    /*** ========================[逻辑]============================================ */

    public boolean isLoginRejected() {
        // True when the last callback set the failure or picture-request state 4098 and no
        // auto-login is pending.
        return loginState == 4098 &&
                !isLoggedIn();
    }

    /**
     * A response without VIP info changes nothing; otherwise userInfo is recreated if needed
     * before the info is stored.
     */
    public void updateVipInfo(stQueryQZVipInfoRsp rsp) {
        stQZVipInfo vipInfo = rsp.getVipInfo();
        if (vipInfo != null) {
            if(userInfo == null) {
                userInfo = new UserInfoHolder();
            }
            userInfo.setVipInfo(vipInfo);
        }
    }
}
