/*
 * Handler on the looper of the thread that creates ShareManager; message 1, posted by
 * QQShareListener on a QQ share error, shows a short failure toast; other codes are ignored.
 */
package com.tencent.zebra.logic.share2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.gezebra.R;

class ShareHandler extends Handler {

    final ShareManager manager;
    
    ShareHandler(ShareManager manager) {
        super();
        
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(manager.context, manager.context.getResources().getString(R.string.share_save_QQ_failed), Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
