/*
 * Thin WtloginHelper subclass built from a Context, holding the login app id that AccountManager
 * copies and reuses.
 */
package com.tencent.zebra.logic.accountmgr;

import android.content.Context;

import oicq.wlogin_sdk.request.WtloginHelper;

public class AccountLoginHelper extends WtloginHelper {
    public static int loginAppId = 266944;

    public AccountLoginHelper(Context context) {
        super(context);
    }
}
