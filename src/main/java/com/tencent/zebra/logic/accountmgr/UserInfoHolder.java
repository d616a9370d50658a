/*
 * Caches the signed-in account's basic login info and its VIP info, and copies some fields into
 * DataPrefs. isVip falls back to the stored flag until a vipInfo object exists. Both setters
 * ignore null. When isQZoneLaunch() is true they also write the nickname, and setSimpleInfo also
 * writes the uin. clear drops both objects and resets the stored VIP flag.
 */
package com.tencent.zebra.logic.accountmgr;

import SyleVo.stQZVipInfo;

import android.text.TextUtils;

import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.logic.mgr.ProxyDataManager;

import java.io.Serializable;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class UserInfoHolder implements Serializable {
    private final String storageTag = "ZebraUser";

    WloginSimpleInfo simpleInfo;

    stQZVipInfo vipInfo;

    public void setSimpleInfo(WloginSimpleInfo simpleInfo) {
        if (simpleInfo != null) {
            this.simpleInfo = simpleInfo;
            if (ProxyDataManager.getInstance().isQZoneLaunch()) {
                // The nickname bytes are decoded with the platform default charset.
                DataPrefs.putPersonalInfo("nickName", new String(this.simpleInfo._nick));
                DataPrefs.putPersonalInfo("account_qq", String.valueOf(this.simpleInfo._uin));
            }
        }
    }

    public void setVipInfo(stQZVipInfo vipInfo) {
        if (vipInfo != null) {
            this.vipInfo = vipInfo;
            if (ProxyDataManager.getInstance().isQZoneLaunch()) {
                final String nickName = this.vipInfo.getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    // A non-empty VIP nickname overwrites the one setSimpleInfo stored; an empty
                    // one keeps it.
                    DataPrefs.putPersonalInfo("nickName", nickName);
                }
            }
            // Written whatever the launch mode, so the stored flag follows the last VIP info
            // received.
            DataPrefs.setQzVip(this.vipInfo.isYDVip);
        }
    }

    public void clear() {
        simpleInfo = null;
        vipInfo = null;
        DataPrefs.setQzVip(false);
    }

    public boolean isVip() {
        return vipInfo == null ? DataPrefs.getQzVip() : vipInfo.isYDVip;
    }

    /**
     * Setters create an empty vip info on demand. After that, isVip reads this object instead of
     * prefs.
     */
    public void setVip(boolean ydVip) {
        if (vipInfo == null) {
            vipInfo = new stQZVipInfo();
        }
        vipInfo.setIsYDVip(ydVip);
    }

    public boolean isSupportQzVip() {
        // Has no prefs fallback, unlike isVip: it is false whenever no vipInfo is held.
        return vipInfo == null ? false : vipInfo.isSupportOpenQzVip;
    }

    public void setNickName(String nickName) {
        if (vipInfo == null) {
            vipInfo = new stQZVipInfo();
        }
        vipInfo.setNickName(nickName);
    }

    public void setUin(String uin) {
        if (vipInfo == null) {
            vipInfo = new stQZVipInfo();
        }
        vipInfo.setUin(uin);
    }

    public int getVipLevel() {
        return vipInfo == null ? 0 : vipInfo.ydLevel;
    }

    public void setVipLevel(int ydLevel) {
        if (vipInfo == null) {
            vipInfo = new stQZVipInfo();
        }
        vipInfo.setYdLevel(ydLevel);
    }

    public String getUin() {
        // Returns null without basic info, while getQqUin returns 0 in the same case.
        return simpleInfo == null ? null : String.valueOf(simpleInfo._uin);
    }

    public long getQqUin() {
        return simpleInfo == null ? 0L : simpleInfo._uin;
    }

    public String getNickName() {
        return simpleInfo == null ? null : new String(simpleInfo._nick);
    }

    /**
     * True once a login has handed in the account's basic info.
     */
    public boolean isLoggedIn() {
        return simpleInfo != null;
    }

}
