/*
 * Runnable that calls the Tencent SDK's shareToQQ with the prepared bundle, casting the manager's
 * context to Activity, so the context given to ShareManager.init must be an Activity.
 */
package com.tencent.zebra.logic.share2;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QQShareTask implements Runnable {

    final ShareManager manager;
    
    final Tencent tencent;
    final Bundle extras;
    
    QQShareTask(ShareManager manager, Tencent tencent, Bundle extras) {
        this.manager = manager;
        this.tencent = tencent;
        this.extras = extras;
    }
    
    @Override
    public void run() {
        tencent.shareToQQ((Activity) manager.context, extras, new QQShareListener(this));
    }
}
