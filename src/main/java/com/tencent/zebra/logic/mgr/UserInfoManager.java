package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.logic.accountmgr.AccountManager;

/**
 * Who asks the catalogue server: the signed-in QQ number (empty when nobody is signed in) and the
 * device's id.
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return instance;
    }

    public String getUid() {
        String uin = AccountManager.getInstance().getUserInfo() == null ? null
                : AccountManager.getInstance().getUserInfo().getUin();
        if (uin == null) {
            uin = AccountManager.getInstance().getStoredUin();
        }
        return uin == null ? "" : uin;
    }

    public String getGuid() {
        return DisplayConfig.getInstance().getImei();
    }
}
