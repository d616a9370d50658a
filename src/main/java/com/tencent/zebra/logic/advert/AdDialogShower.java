package com.tencent.zebra.logic.advert;

import android.app.Dialog;

/**
 * 显示广告
 */
public interface AdDialogShower {

    /**
     * @param dialog 将要显示的广告Dialog
     */
    void showDialog(Dialog dialog);

}
